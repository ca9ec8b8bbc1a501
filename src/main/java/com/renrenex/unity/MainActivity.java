package com.renrenex.unity;

import com.melraria.activity.MelraRiaActivity;
import com.unity3d.player.UnityPlayer;

/**
 * The game's launcher activity: the SDK's messages for Unity go to the engine's player.
 */
public class MainActivity extends MelraRiaActivity {

    @Override
    public void UnitySendMessage(String objectName, String methodName, String message) {
        UnityPlayer.UnitySendMessage(objectName, methodName, message);
    }
}
