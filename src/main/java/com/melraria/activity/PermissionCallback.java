/*
 * Reports a permission request's outcome; failure passes the permissions not granted.
 */
package com.melraria.activity;

public interface PermissionCallback {
    void onPermissionSuccess();

    void onPermissionFailure(String[] noPermission);
}
