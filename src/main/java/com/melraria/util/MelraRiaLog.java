/*
 * Thin wrappers over android.util.Log, one per level. Each passes its tag and message straight
 * through, and the one-argument i uses the fixed SDK tag.
 */
package com.melraria.util;

import android.util.Log;

/**
 * SDK log over android.util.Log; i(msg) logs under the SDK's own tag.
 */
public class MelraRiaLog {

    private static final String TAG = "MelraRia";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
