package com.renrenex.unity;

import com.melraria.helper.SdkHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) boots MainApplication and MainActivity from the manifest, the
 * game asks for its init info, and every message sent to Unity is printed.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        SdkHelper.InitInfo();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("Unity <- " + item.msg);
        }
    }
}
