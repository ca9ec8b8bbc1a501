/*
 * Bridges the framework's crash-reporting and application-lifecycle interfaces to Tencent Bugly.
 * Crash reporting is started in applicationOnCreate from MelraRiaConfig values. The other
 * lifecycle callbacks and u7Init are empty. The remaining methods forward the user id, error logs,
 * caught exceptions and test crashes to Bugly.
 */
package com.melraria.plugin;

import android.content.Context;
import android.content.res.Configuration;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.melraria.core.MelraRiaProxy;
import com.melraria.core.base.IApplicationListener;
import com.melraria.core.base.IBugly;
import com.melraria.core.data.MelraRiaConfig;
import com.melraria.exception.CustomException;
import com.melraria.util.MelraRiaLog;

public class BuglySdk implements IBugly, IApplicationListener {

    @Override
    public void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    public void buglyLogE(String errString) {
        BuglyLog.e("BuglyLog.e:", errString);
    }

    @Override
    public void postCatchedException(Throwable t) {
        CrashReport.postCatchedException(t);
    }

    @Override
    public void unityException(String data) {
        // Wraps the string in a CustomException so it can be posted as a caught Throwable.
        CrashReport.postCatchedException(new CustomException(data));
    }

    @Override
    public void testJavaCrash() {
        // Deliberately triggers a test crash through Bugly, and the ANR and native variants below
        // do likewise.
        CrashReport.testJavaCrash();
    }

    public void testANRCrash() {
        CrashReport.testANRCrash();
    }

    public void testNativeCrash() {
        CrashReport.testNativeCrash();
    }

    @Override
    public void u7Init(Context context) {
    }

    @Override
    public void applicationAttachBaseContext(Context base) {
    }

    @Override
    public void applicationOnCreate() {
        // Falls back to the given default id when bugly_appid is absent, and to non-debug mode
        // when bugly_debug is absent.
        String appId = MelraRiaConfig.getStr("bugly_appid", "YOUR_BUGLY_APP_ID");
        boolean isDebug = MelraRiaConfig.getBoolean("bugly_debug", false);
        String channel = MelraRiaConfig.getChannelId();
        Context context = MelraRiaProxy.getApplicationContext();

        // Channel, package name and version are set on the strategy before initCrashReport, which
        // receives the strategy together with the app id and debug flag.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(channel);
        strategy.setAppPackageName(MelraRiaConfig.getPackageName());
        strategy.setAppVersion(MelraRiaConfig.getAppVersion());
        MelraRiaLog.i("BuglySdk", "bugly init...");
        CrashReport.initCrashReport(context, appId, isDebug, strategy);
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void applicationOnTerminate() {
    }
}
