/*
 * Implements IActivityListener with empty bodies. A listener can extend it and override only the
 * activity callbacks it needs, and every other callback does nothing.
 */
package com.melraria.core.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * <pre>
 *     desc   : Activity 适配器
 * </pre>
 */
public class ActivityAdapter implements IActivityListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports the key as not handled, which is the usual Android meaning of
        // onKeyDown, so the caller can go on with its own handling.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

}
