/*
 * Static helpers that open a named SharedPreferences file in private mode on each call and read or
 * write one key.
 */
package com.dorvalor.plugin.core.util;

import android.content.Context;

/**
 * Reads and writes a named SharedPreferences file.
 */
public final class PrefsUtils {

    public static String getString(Context context, String name, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
