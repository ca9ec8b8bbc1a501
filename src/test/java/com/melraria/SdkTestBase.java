/*
 * Base for Robolectric tests that start the real app and inspect its effects through the log.
 * Messages to Unity are read from UnityPlayer.TAG lines, and plugin calls from each plugin's tag.
 * startGame must run before anything that needs the SDK's singletons. After each test, endProcess
 * puts every listed static back to null or false.
 */
package com.melraria;

import android.os.Looper;

import com.dorvalor.plugin.config.ConfigManager;
import com.dorvalor.plugin.core.AreaCodeStore;
import com.dorvalor.plugin.core.manager.DorvalorManager;
import com.dorvalor.plugin.core.util.ConfigLoader;
import com.dorvalor.plugin.core.util.JsonConfigHolder;
import com.melraria.core.MelraRia;
import com.melraria.core.PluginFactory;
import com.melraria.core.data.MelraRiaConfig;
import com.melraria.core.impl.MelraRiaPhoto;
import com.melraria.core.impl.MelraRiaPush;
import com.melraria.core.impl.MelraRiaSpeech;
import com.melraria.core.impl.MelraRiaStat;
import com.melraria.core.impl.MelraRiaUserPay;
import com.melraria.helper.ExtFuncHelper;
import com.melraria.helper.MelraRiaUnityPlayer;
import com.melraria.notch.NotchTools;
import com.melraria.plugin.SimpleLoginPay;
import com.melraria.ui.MelraRiaUI;
import com.renrenex.unity.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its users do (MainApplication from the manifest, then MainActivity) and reads
 * what reached Unity. The SDK keeps process-wide singletons, which Robolectric keeps between
 * tests, so each test ends by dropping them, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Set by startGame; subclasses use it to reach the running activity again without starting a
     * second one.
     */
    protected ActivityController<MainActivity> controller;

    protected MainActivity startGame() {
        // setup runs create, start, postCreate, resume and visible, so everything the activity
        // does at startup has happened when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    protected static void idleMain() {
        // Runs the tasks queued on the main looper, for code that posts its work to the main
        // thread instead of running it inline.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each message sent to Unity's GameStage.JavaCallBack, in order. */
    protected static List<JSONObject> unityMessages() throws Exception {
        List<JSONObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // Only lines with this prefix are Unity messages, and the rest of each such line must
            // parse as a JSON object, or the JSONObject constructor throws.
            String prefix = "GameStage JavaCallBack ";
            if (item.msg.startsWith(prefix)) {
                messages.add(new JSONObject(item.msg.substring(prefix.length())));
            }
        }
        return messages;
    }

    protected static List<Integer> unityCodes() throws Exception {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject message : unityMessages()) {
            // getInt throws if a message has no "code", which fails the calling test.
            codes.add(message.getInt("code"));
        }
        return codes;
    }

    /** The last message with this code, or null. */
    protected static JSONObject unityMessage(int code) throws Exception {
        JSONObject found = null;
        for (JSONObject message : unityMessages()) {
            // The loop does not stop at the first match, so a later message with the same code
            // replaces an earlier one and the last one wins.
            if (message.getInt("code") == code) {
                found = message;
            }
        }
        return found;
    }

    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @After
    public void endProcess() {
        // Fields are named by string, so renaming one in the SDK breaks this only when the tests
        // run, not when they compile.
        ReflectionHelpers.setStaticField(MelraRia.class, "_instance", null);
        ReflectionHelpers.setStaticField(PluginFactory.class, "_init", false);
        ReflectionHelpers.setStaticField(PluginFactory.class, "_u7Init", false);
        // The plugin map is emptied in place rather than set to null, so the field still holds a
        // usable map for the next test.
        ReflectionHelpers.<Map<?, ?>>getStaticField(PluginFactory.class, "plugins").clear();
        ReflectionHelpers.setStaticField(MelraRiaConfig.class, "isInit", false);
        // Each listed class must have a static _instance field. A new SDK singleton that is
        // missing from this list keeps its state into later tests.
        for (Class<?> singleton : new Class<?>[]{MelraRiaUserPay.class, MelraRiaStat.class, MelraRiaPush.class,
                MelraRiaSpeech.class, MelraRiaPhoto.class, ExtFuncHelper.class, MelraRiaUI.class, SimpleLoginPay.class}) {
            ReflectionHelpers.setStaticField(singleton, "_instance", null);
        }
        ReflectionHelpers.setStaticField(MelraRiaUnityPlayer.class, "unityPlayer", null);
        ReflectionHelpers.setStaticField(NotchTools.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DorvalorManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AreaCodeStore.class, "instance", null);
        ReflectionHelpers.setStaticField(ConfigManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ConfigLoader.class, "instance", null);
        // This holder is a public static field, so it is cleared directly rather than through
        // reflection.
        JsonConfigHolder.json = null;
    }
}
