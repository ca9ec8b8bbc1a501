package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: there is no engine here, so each message the game would
 * receive is logged under the tag "UnityPlayer" as object, method and text.
 */
public class UnityPlayer {

    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String objectName, String methodName, String message) {
        Log.i(TAG, objectName + " " + methodName + " " + message);
    }
}
