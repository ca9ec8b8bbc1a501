package com.melraria.plugin;

import android.content.Context;
import android.util.Log;

import com.melraria.core.base.IStat;

/**
 * Stand-in for the "stat" plugin, which wraps an outside analytics service: it logs each call
 * with its arguments under the tag "StatSdk".
 */
public class StatSdk implements IStat {
    private static final String TAG = "StatSdk";

    @Override
    public void u7Init(Context context) {
        Log.i(TAG, "u7Init");
    }

    @Override
    public void trackEvent(String name, String paramsJson) {
        Log.i(TAG, "trackEvent " + name + " " + paramsJson);
    }

    @Override
    public void callMethod(String methodName, String methodParams) {
        Log.i(TAG, "callMethod " + methodName + " " + methodParams);
    }
}
