package com.melraria.plugin;

import android.content.Context;
import android.util.Log;

import com.melraria.core.base.IPush;

/**
 * Stand-in for the "push" plugin, which wraps an outside push service: it logs each call with its
 * arguments under the tag "PushSdk".
 */
public class PushSdk implements IPush {
    private static final String TAG = "PushSdk";

    @Override
    public void u7Init(Context context) {
        Log.i(TAG, "u7Init");
    }

    @Override
    public void extFunc(int code, String data) {
        Log.i(TAG, "extFunc " + code + " " + data);
    }
}
