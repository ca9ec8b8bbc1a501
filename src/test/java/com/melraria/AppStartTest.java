/*
 * Robolectric tests for startup. They cover which plugins the config loads, and how
 * MainApplication passes each application callback to plugins, to proxy classes and to the game
 * application named in manifest meta-data. They also check what the game activity reports to Unity
 * as it starts, pauses and resumes, the listener fan-out for activity callbacks, the privacy
 * dialog, and the init info sent to Unity. Recorder subclasses log under "Order", so the order of
 * callbacks can be read back from ShadowLog.
 */
package com.melraria;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import com.melraria.core.MelraRiaProxy;
import com.melraria.core.PluginFactory;
import com.melraria.core.base.ApplicationAdapter;
import com.melraria.core.base.IActivityListener;
import com.melraria.core.data.MelraRiaConfig;
import com.melraria.helper.MelraRiaInitHelper;
import com.melraria.helper.SdkHelper;
import com.melraria.plugin.BuglySdk;
import com.melraria.plugin.NoneUserPay;
import com.melraria.plugin.PhotoSdk;
import com.melraria.plugin.PushSdk;
import com.melraria.plugin.SpeechSdk;
import com.melraria.plugin.StatSdk;
import com.melraria.plugin.TopOnAdSdk;
import com.melraria.plugin.qq.QQSdk;
import com.melraria.plugin.wx.WXSdk;
import com.melraria.util.SpUtil;
import com.renrenex.unity.MainActivity;
import com.renrenex.unity.MainApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends SdkTestBase {

    /** Logs each application callback under the tag "Order" with its class name. */
    public static class Recorder extends ApplicationAdapter {
        /**
         * getClass() lets every subclass log its own name through this one method.
         */
        private void record(String callback) {
            Log.i("Order", callback + " " + getClass().getSimpleName());
        }

        @Override
        public void applicationAttachBaseContext(Context base) {
            record("attach");
        }

        @Override
        public void applicationOnCreate() {
            record("create");
        }

        @Override
        public void applicationOnConfigurationChanged(Configuration newConfig) {
            record("config");
        }

        @Override
        public void applicationOnTerminate() {
            record("terminate");
        }
    }

    /**
     * ProxyOne and ProxyTwo are named as application proxies and Game as the game application;
     * their distinct names show which one logged each callback.
     */
    public static class ProxyOne extends Recorder {
    }

    public static class ProxyTwo extends Recorder {
    }

    public static class Game extends Recorder {
    }

    @Test
    public void appStartLoadsTheConfiguredPluginsAndSetsUpCrashReports() {
        // Each configured plugin key resolves to its plugin class.
        assertTrue(PluginFactory.getPlugin("bugly") instanceof BuglySdk);
        assertTrue(PluginFactory.getPlugin("login_pay") instanceof NoneUserPay);
        assertTrue(PluginFactory.getPlugin("third_login_qq") instanceof QQSdk);
        assertTrue(PluginFactory.getPlugin("third_login_wx") instanceof WXSdk);
        assertTrue(PluginFactory.getPlugin("topon") instanceof TopOnAdSdk);
        assertTrue(PluginFactory.getPlugin("photo") instanceof PhotoSdk);
        assertTrue(PluginFactory.getPlugin("stat") instanceof StatSdk);
        assertTrue(PluginFactory.getPlugin("push") instanceof PushSdk);
        assertTrue(PluginFactory.getPlugin("speech") instanceof SpeechSdk);
        // The first CrashReport line shows the app ID, debug flag, channel, package and version
        // the crash reporter was set up with.
        assertTrue(logs("CrashReport").get(0).startsWith("init appId=YOUR_BUGLY_APP_ID debug=false"
                + " channel=1001 package=com.renrabex.roguelike version=1.1003.14"));
    }

    @Test
    public void applicationCallbacksReachPluginsThenProxyClassesThenTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // The list mixes a dot-prefixed name, an empty entry and a class that does not exist. The
        // expected order shows that ProxyOne and ProxyTwo are loaded and that the other two
        // entries are skipped without failing.
        metaData.putString("U7_APPLICATION_PROXY_NAME", ".AppStartTest$ProxyOne,,com.melraria.AppStartTest$ProxyTwo,no.such.App");
        metaData.putString("U7_Game_Application", "com.melraria.AppStartTest$Game");
        // Sets the meta-data on the package manager's own application info, where MainApplication
        // reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // Clearing the logs keeps only this new application's callbacks.
        ShadowLog.clear();

        MainApplication second = new MainApplication();
        // attachBaseContext is protected, so it is called by reflection.
        ReflectionHelpers.callInstanceMethod(second, "attachBaseContext", ClassParameter.from(Context.class, app.getBaseContext()));
        second.onCreate();
        second.onConfigurationChanged(new Configuration());
        second.onTerminate();

        List<String> order = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps Bugly's init line as well, which shows where plugin init falls among the
            // callbacks.
            if (item.tag.equals("Order") || item.msg.equals("bugly init...")) {
                order.add(item.msg);
            }
        }
        // Every callback reaches ProxyOne, then ProxyTwo, then Game, and Bugly is initialised
        // after attach but before any create.
        assertEquals(Arrays.asList(
                "attach ProxyOne", "attach ProxyTwo", "attach Game",
                "bugly init...", "create ProxyOne", "create ProxyTwo", "create Game",
                "config ProxyOne", "config ProxyTwo", "config Game",
                "terminate ProxyOne", "terminate ProxyTwo", "terminate Game"), order);
    }

    @Test
    public void gameActivityStartInitsTheSdkAndReportsItsLifecycle() throws Exception {
        MainActivity activity = startGame();

        // Start sends code 1 for init success and then codes 101 and 103, and the wake lock is
        // held while the activity is resumed.
        assertEquals(Arrays.asList(1, 101, 103), unityCodes());
        assertEquals("初始化成功", unityMessage(1).getString("data"));
        assertSame(activity, MelraRiaProxy.getActivity());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Pause sends 102 and releases the wake lock; resume sends 103 and takes it again.
        controller.pause();
        assertEquals(102, (int) unityCodes().get(3));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertEquals(103, (int) unityCodes().get(4));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void everyActivityCallbackReachesTheListeners() {
        MainActivity activity = startGame();
        final List<String> calls = new ArrayList<>();
        MelraRiaProxy.addActivityListener((IActivityListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IActivityListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Boolean methods return false because a null result cannot be unboxed to a
                    // primitive; every other method returns null.
                    return method.getReturnType() == boolean.class ? false : null;
                }));

        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent("again"));
        activity.onConfigurationChanged(new Configuration());
        activity.startActivityForResult(new Intent("pick"), 7);
        // Delivers the result for the request started on the line above, so onActivityResult
        // reaches the listener.
        shadowOf(activity).receiveResult(new Intent("pick"), 0, null);
        activity.onRequestPermissionsResult(1, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onBackPressed();
        controller.pause().stop().destroy();

        for (String callback : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onConfigurationChanged", "onActivityResult", "onRequestPermissionsResult", "onKeyDown",
                "onBackPressed", "onDestroy"}) {
            assertTrue(callback, calls.contains(callback));
        }
    }

    @Test
    public void privacyDialogShowsUntilAgreedAndTheAgreementIsKept() {
        startGame();
        // The privacy dialog cannot be cancelled, and pause and resume do not show it again.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertFalse(shadowOf(first).isCancelable());
        controller.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        controller.pause().stop().destroy();
        // A new activity shows the dialog again until it is agreed to; agreeing stores 1 under
        // "yinsixieyi", and after that a start shows no dialog.
        startGame();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMain();
        assertFalse(dialog.isShowing());
        assertEquals(1, SpUtil.getSpInt(RuntimeEnvironment.getApplication(), "yinsixieyi", 0));

        controller.pause().stop().destroy();
        startGame();
        controller.pause().resume();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void initInfoSendsTheGameAndDeviceFields() throws Exception {
        startGame();
        SdkHelper.InitInfo();

        // InitInfo sends code 1 with channel, game, package, version and OS fields. device_id is
        // filled even though android_id is empty.
        JSONObject data = unityMessage(1).getJSONObject("data");
        assertEquals("1001", data.getString("channel_id"));
        assertEquals("2001", data.getString("game_id"));
        assertEquals("com.renrabex.roguelike", data.getString("pack_name"));
        assertEquals("1.1003.14", data.getString("app_version"));
        assertEquals("15", data.getString("os_version"));
        assertEquals("", data.getString("android_id"));
        assertFalse(data.getString("device_id").isEmpty());

        // sdkInit sends the same fields.
        MelraRiaInitHelper.sdkInit();
        JSONObject sdkInit = unityMessage(1).getJSONObject("data");
        assertEquals("1001", sdkInit.getString("channel_id"));
        assertEquals("", sdkInit.getString("android_id"));
    }

    @Test
    public void deviceIdIsTheAndroidIdOrOneKeptWhenThatIsMissingOrShared() throws Exception {
        startGame();
        SdkHelper.InitInfo();
        // With no Android ID, the same device ID is kept across calls.
        String kept = unityMessage(1).getJSONObject("data").getString("device_id");
        SdkHelper.InitInfo();
        assertEquals(kept, unityMessage(1).getJSONObject("data").getString("device_id"));

        // With this Android ID value, the kept ID is still sent; a different Android ID is sent as
        // the device ID itself.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        SdkHelper.InitInfo();
        assertEquals(kept, unityMessage(1).getJSONObject("data").getString("device_id"));

        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        SdkHelper.InitInfo();
        assertEquals("a1b2c3", unityMessage(1).getJSONObject("data").getString("device_id"));
    }

    @Test
    public void initInfoThatFailsSendsTheConfigJson() throws Exception {
        startGame();
        // Clearing the config's context makes InitInfo fail, and it then sends code 2 with the
        // config JSON, including all 9 plugins.
        ReflectionHelpers.setStaticField(MelraRiaConfig.class, "mContext", null);
        SdkHelper.InitInfo();

        JSONObject data = unityMessage(2).getJSONObject("data");
        assertEquals("1001", data.getString("channel_id"));
        assertEquals(9, data.getJSONArray("plugins").length());
    }

    @Test
    public void proxyResultsReachUnityWithTheirCodes() throws Exception {
        startGame();
        MelraRiaProxy.onInitSuccess("{\"a\":1}");
        MelraRiaProxy.onInitFail("fail");
        MelraRiaProxy.onSwitchLoginSuccess("{\"uid\":\"u\"}");
        MelraRiaProxy.onResultToken("secret-token");

        List<JSONObject> messages = unityMessages();
        // The last four messages carry: init success as code 1 with the parsed data, init fail as
        // code 2 with the text, switch login as code 11, and the token as a bare {"code":13} that
        // does not include the token text.
        List<JSONObject> last = messages.subList(messages.size() - 4, messages.size());
        assertEquals(1, last.get(0).getJSONObject("data").getInt("a"));
        assertEquals(2, last.get(1).getInt("code"));
        assertEquals("fail", last.get(1).getString("data"));
        assertEquals("u", last.get(2).getJSONObject("data").getString("uid"));
        assertEquals(11, last.get(2).getInt("code"));
        assertEquals("{\"code\":13}", last.get(3).toString());
    }
}
