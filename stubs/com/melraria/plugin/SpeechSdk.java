package com.melraria.plugin;

import android.content.Context;
import android.util.Log;

import com.melraria.core.base.ISpeech;

/**
 * Stand-in for the "speech" plugin, which wraps an outside speech service: it logs each call with
 * its arguments under the tag "SpeechSdk".
 */
public class SpeechSdk implements ISpeech {
    private static final String TAG = "SpeechSdk";

    @Override
    public void u7Init(Context context) {
        Log.i(TAG, "u7Init");
    }

    @Override
    public void start(String tag) {
        Log.i(TAG, "start " + tag);
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
    }

    @Override
    public void cancel() {
        Log.i(TAG, "cancel");
    }

    @Override
    public void playWav(String wavName) {
        Log.i(TAG, "playWav " + wavName);
    }
}
