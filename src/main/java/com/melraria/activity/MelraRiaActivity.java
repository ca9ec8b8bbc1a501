/*
 * Abstract base Activity for a Unity player. onCreate runs MelraRiaInitHelper setup, then hands
 * the saved state to the MelraRiaProxy singleton, then enables a screen-bright wake lock. The lock
 * is released in onPause and re-acquired in onResume while it stays enabled, and setWakeLock
 * switches it at runtime. The other lifecycle, result, permission, intent, configuration and key
 * callbacks only forward to the proxy.
 */
package com.melraria.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.melraria.core.MelraRiaProxy;
import com.melraria.core.base.IUnityPlayer;
import com.melraria.helper.MelraRiaInitHelper;

/**
 * Base Activity that forwards each lifecycle and input callback to MelraRiaProxy before calling
 * super.
 */
public abstract class MelraRiaActivity extends Activity implements IUnityPlayer {

    private static final String WAKELOCK_TAG = "WAKELOCK_TAG";

    /**
     * Whether a wake lock is wanted; mWakeLock is non-null while one is held.
     */
    private boolean isWakeLock = false;
    private PowerManager.WakeLock mWakeLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MelraRiaInitHelper.u7Init(this);
        MelraRiaProxy.melraRia().onCreate(savedInstanceState);
        // Enabled by default, so the screen stays bright from creation.
        setWakeLock(1);
    }

    /**
     * Any nonzero value enables the lock; zero disables and releases it.
     */
    public void setWakeLock(int isWakeLock) {
        this.isWakeLock = isWakeLock != 0;
        checkWakeLock();
    }

    /**
     * Acquires only when enabled and none is held. The 6000000 ms timeout, 100 minutes, lets the
     * lock release itself. Exceptions while getting the service or the lock are ignored. Disabling
     * releases and drops any held lock.
     */
    public void checkWakeLock() {
        if (this.isWakeLock) {
            if (mWakeLock == null) {
                try {
                    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                    mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, WAKELOCK_TAG);
                    mWakeLock.acquire(6000000);
                } catch (Exception ignored) {
                }
            }
        } else if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Leaves isWakeLock unchanged, so checkWakeLock in onResume acquires the lock again.
     */
    private void clearWakeLock() {
        if (this.isWakeLock && mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }


    @Override
    protected void onPause() {
        MelraRiaProxy.melraRia().onPause();
        clearWakeLock();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MelraRiaProxy.melraRia().onResume();
        checkWakeLock();
        super.onResume();

    }

    @Override
    protected void onRestart() {
        MelraRiaProxy.melraRia().onRestart();
        super.onRestart();

    }

    @Override
    protected void onStart() {
        MelraRiaProxy.melraRia().onStart();
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        MelraRiaProxy.melraRia().onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        MelraRiaProxy.melraRia().onStop();
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        MelraRiaProxy.melraRia().onDestroy();
        super.onDestroy();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        MelraRiaProxy.melraRia().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MelraRiaProxy.melraRia().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        MelraRiaProxy.melraRia().onNewIntent(intent);
        super.onNewIntent(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        MelraRiaProxy.melraRia().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The returned value comes from super only.
        MelraRiaProxy.melraRia().onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }
}
