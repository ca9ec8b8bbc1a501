package com.melraria.plugin;

import android.content.Context;
import android.util.Log;

import com.melraria.core.base.IVideoAd;

/**
 * Stand-in for the "topon" ads plugin, which wraps an outside ad network: it logs each call with
 * its arguments under the tag "TopOnAdSdk".
 */
public class TopOnAdSdk implements IVideoAd {
    private static final String TAG = "TopOnAdSdk";

    @Override
    public void u7Init(Context context) {
        Log.i(TAG, "u7Init");
    }

    @Override
    public void create(String placementId) {
        Log.i(TAG, "create " + placementId);
    }

    @Override
    public void reload(String placementId, String userId, String extra) {
        Log.i(TAG, "reload " + placementId + " " + userId + " " + extra);
    }

    @Override
    public void show(String placementId, String sceneId) {
        Log.i(TAG, "show " + placementId + " " + sceneId);
    }
}
