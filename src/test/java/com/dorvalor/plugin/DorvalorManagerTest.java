/*
 * Robolectric tests that drive the DorvalorManager singleton through init, config broadcasts,
 * startSdk and token resets, and check the daily count and area code it keeps in the "dorvalor"
 * preferences. Part of the manager's work runs on the TaskExecutor worker, so tests queue a latch
 * task behind that work and then idle the main looper before they assert. The stored "P_IL_O"
 * value is a yyyyMMdd day stamp and a count joined by a dash, and tests both seed it and read it
 * back.
 */
package com.dorvalor.plugin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.dorvalor.plugin.config.AppConfig;
import com.dorvalor.plugin.core.manager.DorvalorConstants;
import com.dorvalor.plugin.core.manager.DorvalorManager;
import com.dorvalor.plugin.core.util.StringCodec;
import com.dorvalor.plugin.core.util.task.TaskExecutor;
import com.melraria.SdkTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DorvalorManagerTest extends SdkTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DorvalorManager manager = DorvalorManager.getInstance();
    /**
     * Uses the same yyyyMMdd form as the stored count, so seeded values such as today + "-7" count
     * as the current day.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

    /**
     * The preferences file the manager reads and writes; tests seed it before init and read it
     * after to see what was persisted.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("dorvalor", Context.MODE_PRIVATE);
    }

    /** Waits until the worker has run what was due within delayMillis, then runs the main looper. */
    private static void drainWorker(long delayMillis) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.getInstance().executeDelayed(done::countDown, delayMillis);
        // The ten-second bound makes a stuck worker fail the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Results that worker tasks post back to the main thread only run when the main looper is
        // idled, so this comes after the wait.
        idleMain();
    }

    /**
     * Seeds a stored count and area code 3, runs init, waits out the worker and returns the count
     * init settled on; for example today + "-7" gives 7.
     */
    private int dailyCountAfterInit(String stored) throws InterruptedException {
        // commit writes synchronously, so init sees these values.
        prefs().edit().putString("P_IL_O", stored).putInt("area_code", 3).commit();
        manager.init(app);
        drainWorker(1000);
        return manager.getDailyCount();
    }

    private void broadcast(String action, String configJson) {
        // setPackage keeps the broadcast inside this app, and idling the main looper lets the
        // registered receivers run before the caller asserts.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("config", configJson));
        idleMain();
    }

    private void broadcastConfig(String configJson) throws InterruptedException {
        String packageName = app.getPackageName();
        // The config action is StringCodec's encoding of the package name written twice;
        // drainWorker(0) then lets any work the receiver queued on the worker finish.
        broadcast(StringCodec.encode(packageName + packageName), configJson);
        drainWorker(0);
    }

    @Test
    public void initReadsTodaysCountAndANewDayStartsOver() throws Exception {
        // Before init has run, the count reads -1.
        assertEquals(-1, manager.getDailyCount());
        assertEquals(7, dailyCountAfterInit(today + "-7"));
        assertEquals(3, manager.getAreaCode());

        // A count that is not a number on today's stamp falls back to 1.
        assertEquals(1, dailyCountAfterInit(today + "-x"));

        // A stamp from an earlier day restarts the count at 1, rewrites the stored value and drops
        // the stored area code 3 back to UNSET.
        assertEquals(1, dailyCountAfterInit("20000101-5"));
        assertEquals(today + "-1", prefs().getString("P_IL_O", null));
        assertEquals(DorvalorConstants.AreaCode.UNSET, manager.getAreaCode());

        prefs().edit().remove("P_IL_O").commit();
        // An empty stored value is treated like a new day and is rewritten as today + "-1".
        assertEquals(1, dailyCountAfterInit(""));
        assertEquals(today + "-1", prefs().getString("P_IL_O", null));
    }

    @Test
    public void configBroadcastRegistersItsActionsAndStoresTheAreaCode() throws Exception {
        manager.init(app);
        drainWorker(1000);
        // This startSdk config lists only "game.win", and the default area code is not set yet at
        // this point.
        manager.startSdk(new AppConfig(new JSONObject("{\"actions\":[\"game.win\"]}")));
        assertFalse(manager.isDefaultAreaCode());

        // The config broadcast switches the area code to DEFAULT.
        broadcastConfig("{\"actions\":[\"game.win\",\"game.lose\"],\"stats\":[{\"name\":\"n\",\"value\":\"v\"}]}");
        assertTrue(manager.isDefaultAreaCode());
        assertEquals(DorvalorConstants.AreaCode.DEFAULT, manager.getAreaCode());

        // After init on a fresh store the count is 1, so one "game.win" raises it to 2 and
        // persists it. "game.lose", listed only in the broadcast config, leaves the count at 2,
        // and so does an action that is listed nowhere.
        broadcast("game.win", null);
        assertEquals(2, manager.getDailyCount());
        assertEquals(today + "-2", prefs().getString("P_IL_O", null));
        broadcast("game.lose", null);
        broadcast("game.other", null);
        assertEquals(2, manager.getDailyCount());
    }

    @Test
    public void aBroadcastOnAnotherActionOrWithoutAConfigChangesNothing() throws Exception {
        manager.init(app);
        drainWorker(1000);
        // A broadcast on another action does nothing even with a config extra, and the config
        // action without an extra does nothing either.
        broadcast("not.the.config.action", "{\"actions\":[]}");
        drainWorker(0);
        broadcastConfig(null);
        assertEquals(DorvalorConstants.AreaCode.UNSET, manager.getAreaCode());
    }

    @Test
    public void restrictedBackgroundDataRegistersNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With background data restricted, init reads no count (it stays -1) and the config
        // broadcast sets no area code. setAreaCode still works when called directly.
        shadowOf(cm).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        manager.init(app);
        broadcastConfig("{\"actions\":[]}");
        drainWorker(1000);
        assertEquals(-1, manager.getDailyCount());
        assertEquals(DorvalorConstants.AreaCode.UNSET, manager.getAreaCode());
        manager.setAreaCode(4);
        assertEquals(4, manager.getAreaCode());
    }

    @Test
    public void startSdkLoadsOnlyTheFirstRealConfig() throws Exception {
        // A null config is ignored, and only the first real config is loaded; the later one with
        // "b" is not.
        manager.startSdk(null);
        manager.startSdk(new AppConfig(new JSONObject("{\"actions\":[\"a\"]}")));
        manager.startSdk(new AppConfig(new JSONObject("{\"actions\":[\"b\"]}")));
        assertTrue(manager.containsAction("a"));
        assertFalse(manager.containsAction("b"));
    }

    @Test
    public void resetAndSaveTokenClearsTheOldValueKeepsTheTokenAndSyncs() throws Exception {
        manager.init(app);
        drainWorker(1000);
        // Seeds an old "P_CE_PE" value. resetAndSaveToken clears it to "", stores the token under
        // "token" and, with the config from setConfigJson, ends on the default area code.
        prefs().edit().putString("P_CE_PE", "old").commit();
        manager.setConfigJson("{\"actions\":[\"game.win\"]}");
        manager.resetAndSaveToken("tok-1");
        drainWorker(0);
        drainWorker(0);

        assertEquals("", prefs().getString("P_CE_PE", null));
        assertEquals("tok-1", prefs().getString("token", null));
        assertTrue(manager.isDefaultAreaCode());
    }
}
