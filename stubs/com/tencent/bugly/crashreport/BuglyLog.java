package com.tencent.bugly.crashreport;

import android.util.Log;

/**
 * Stand-in for Bugly's log: the line goes to the device log only, with no crash server to take it.
 */
public class BuglyLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
