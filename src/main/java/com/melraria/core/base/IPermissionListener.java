/*
 * Receives permission-request outcomes: the granted permissions with a flag, or the denied ones
 * with whether denial is permanent.
 */
package com.melraria.core.base;

import java.util.List;

/**
 * <pre>
 *     desc   : 权限申请回调接口
 * </pre>
 */
public interface IPermissionListener {

    void permissionGranted(List<String> permissions, boolean granted);

    void onDeny(List<String> permissions, boolean denyForever);

}
