package com.melraria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default preferences.
 */
public class SpUtil {

    private static SharedPreferences getSp(Context context) {
        // Every key lives in the app's single default preferences file, including the privacy flag
        // that MelraRiaUI writes.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getSpInt(Context context, String key, int defaultValue) {
        return getSp(context).getInt(key, defaultValue);
    }

    public static void setSpInt(Context context, String key, int value) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        getSp(context).edit().putInt(key, value).apply();
    }
}
