/*
 * Application subclass that forwards attachBaseContext, onCreate, configuration changes and
 * termination to the MelraRia singleton, each after the superclass call.
 */
package com.melraria.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.melraria.util.MelraRiaLog;

public class MelraRiaApplication extends Application {
    private static final String tag = "U7SdkApplication";

    @Override
    protected void attachBaseContext(Context base) {
        MelraRiaLog.d(tag, "attachBaseContext");
        // super runs first, so this Application is attached before the SDK stores it and the
        // plugins receive the base context.
        super.attachBaseContext(base);
        MelraRiaProxy.melraRia().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        MelraRiaLog.d(tag, "onCreate");
        super.onCreate();
        MelraRiaProxy.melraRia().applicationOnCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        MelraRiaLog.d(tag, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        MelraRiaProxy.melraRia().applicationOnConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        MelraRiaLog.d(tag, "onTerminate");
        super.onTerminate();
        MelraRiaProxy.melraRia().applicationOnTerminate(this);
    }
}
