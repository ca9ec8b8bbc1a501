/*
 * Declares callbacks that mirror Android Activity lifecycle and event hooks, covering creation
 * through destruction plus new intents, configuration changes, back and key presses, activity
 * results and permission results. onKeyDown returns a boolean, as the Activity method it mirrors
 * does.
 */
package com.melraria.core.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * <pre>
 *     desc   : Activity 回调接口
 * </pre>
 */
public interface IActivityListener {

    void onStart();

    void onCreate(Bundle savedInstanceState);

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults);

}
