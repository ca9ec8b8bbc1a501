/*
 * Turns crash reports into log lines. In this class testANRCrash and testNativeCrash simply throw
 * Java exceptions, whereas Bugly's versions cause a real ANR and a native crash.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash-report SDK: there is no crash server here, so each report is logged
 * under the tag "CrashReport" with the user id and strategy it was given; the test crashes throw.
 */
public class CrashReport {

    private static final String TAG = "CrashReport";

    private static String userId;
    private static UserStrategy userStrategy;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        userStrategy = strategy;
        Log.i(TAG, "init appId=" + appId + " debug=" + isDebug + " " + strategy);
    }

    public static void setUserId(String id) {
        userId = id;
        Log.i(TAG, "userId=" + id);
    }

    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "caught userId=" + userId + " " + userStrategy + " " + throwable);
    }

    public static void testJavaCrash() {
        throw new RuntimeException("This Crash create for Test! You can go to Bugly see more detail!");
    }

    public static void testANRCrash() {
        throw new IllegalStateException("test ANR crash");
    }

    public static void testNativeCrash() {
        throw new IllegalStateException("test native crash");
    }

    public static class UserStrategy {
        private String appChannel;
        private String appPackageName;
        private String appVersion;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        @Override
        public String toString() {
            return "channel=" + appChannel + " package=" + appPackageName + " version=" + appVersion;
        }
    }
}
