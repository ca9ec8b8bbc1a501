/*
 * Checks that the helper and singleton facades forward each call to the plugin behind them, by
 * reading the log lines each plugin class writes under its own tag. Every test except the push one
 * calls startGame first, so that the plugins exist. assertLogged only checks containment, so order
 * and extra lines such as u7Init don't matter.
 */
package com.melraria;

import com.melraria.core.impl.MelraRiaPhoto;
import com.melraria.core.impl.MelraRiaPush;
import com.melraria.core.impl.MelraRiaSpeech;
import com.melraria.core.impl.MelraRiaStat;
import com.melraria.helper.U7BuglyHelper;
import com.melraria.helper.U7PhotoHelper;
import com.melraria.helper.U7TopOnAdHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class PluginHelpersTest extends SdkTestBase {

    /**
     * containsAll ignores order and extra lines; passing the whole list as the failure message
     * shows what was actually logged.
     */
    private static void assertLogged(String tag, String... lines) {
        List<String> logged = logs(tag);
        assertTrue(logged.toString(), logged.containsAll(Arrays.asList(lines)));
    }

    @Test
    public void crashReportsCarryTheUserAndTheExceptionType() {
        startGame();
        U7BuglyHelper.setUserId("u-9");
        U7BuglyHelper.postCatchedException("bag full");
        U7BuglyHelper.luaException("nil index");
        U7BuglyHelper.unityException("NullReferenceException");
        U7BuglyHelper.postException(new IllegalStateException("bad state"));

        // This is CrashReport.UserStrategy.toString with the channel, package and version that the
        // SDK filled in at start, padded by the spaces postCatchedException puts around it.
        String strategy = " channel=1001 package=com.renrabex.roguelike version=1.1003.14 ";
        // Each report carries the userId set just before. luaException is reported as a
        // LuaException and unityException as a CustomException, while a Throwable given to
        // postException is reported with its own type.
        assertLogged("CrashReport",
                "caught userId=u-9" + strategy + "com.melraria.exception.CustomException: bag full",
                "caught userId=u-9" + strategy + "com.melraria.exception.LuaException: nil index",
                "caught userId=u-9" + strategy + "com.melraria.exception.CustomException: NullReferenceException",
                "caught userId=u-9" + strategy + "java.lang.IllegalStateException: bad state");
        // CrashReport.testJavaCrash throws, and the helper lets the RuntimeException propagate.
        assertThrows(RuntimeException.class, U7BuglyHelper::testJavaCrash);
    }

    @Test
    public void adsReachTheToponPluginWithTheArguments() {
        startGame();
        U7TopOnAdHelper.create("b1");
        U7TopOnAdHelper.show("b1", "shop");
        U7TopOnAdHelper.reload("b1", "u-9", "{\"x\":1}");
        assertLogged("TopOnAdSdk", "create b1", "show b1 shop", "reload b1 u-9 {\"x\":1}");
    }

    @Test
    public void photoCallsReachThePhotoPlugin() {
        startGame();
        U7PhotoHelper.showPhoto();
        MelraRiaPhoto.getInstance().takePhoto(1, "head.jpg");
        MelraRiaPhoto.getInstance().downPhoto("/sdcard/head.jpg");
        assertLogged("PhotoSdk", "showPhoto", "takePhoto 1 head.jpg", "downPhoto /sdcard/head.jpg");
    }

    @Test
    public void statsReachTheStatPlugin() {
        startGame();
        MelraRiaStat.getInstance().trackEvent("level_up", "{\"lv\":5}");
        MelraRiaStat.getInstance().callMethod("setUser", "u-9");
        assertLogged("StatSdk", "trackEvent level_up {\"lv\":5}", "callMethod setUser u-9");
    }

    @Test
    public void pushReachesThePushPluginAndIsOnlyLoggedBeforeInit() {
        // No push plugin exists before startGame, so the facade only logs this under its own tag.
        MelraRiaPush.getInstance().extFunc(9001, "early");
        assertLogged("MelraRiaPush", "pushSdkImpl is null!!!");
        startGame();
        MelraRiaPush.getInstance().extFunc(9001, "acc-1");
        // Comparing the whole list proves the early call never reached PushSdk and that exactly
        // one u7Init came before the forwarded call.
        assertEquals(Arrays.asList("u7Init", "extFunc 9001 acc-1"), logs("PushSdk"));
    }

    @Test
    public void speechReachesTheSpeechPlugin() {
        startGame();
        MelraRiaSpeech.getInstance().start("team");
        MelraRiaSpeech.getInstance().stop();
        MelraRiaSpeech.getInstance().cancel();
        MelraRiaSpeech.getInstance().playWav("v1.wav");
        assertLogged("SpeechSdk", "start team", "stop", "cancel", "playWav v1.wav");
    }
}
