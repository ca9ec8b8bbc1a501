package com.dorvalor.plugin.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvalor.plugin.config.AppConfig;
import com.dorvalor.plugin.core.manager.DorvalorConstants;
import com.dorvalor.plugin.core.model.StatsItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the synced config's stats items and the "area_code" preference that marks a sync.
 */
public final class AreaCodeStore {
    private static AreaCodeStore instance;

    private final SharedPreferences prefs;
    private final Set<StatsItem> items = new HashSet<>();

    private AreaCodeStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("dorvalor", Context.MODE_PRIVATE);
    }

    public static synchronized AreaCodeStore getInstance(Context context) {
        if (instance == null) {
            instance = new AreaCodeStore(context);
        }
        return instance;
    }

    /**
     * Replaces the items; the first sync since the area code was removed stores DEFAULT.
     */
    public synchronized void update(AppConfig config, Set<StatsItem> statsItems) {
        items.clear();
        items.addAll(statsItems);
        if (!prefs.contains("area_code")) {
            prefs.edit().putInt("area_code", DorvalorConstants.AreaCode.DEFAULT).apply();
        }
    }

    public synchronized void clear() {
        items.clear();
    }

    /**
     * A new day removes the stored area code, so the next config syncs again.
     */
    public void setDateChanged(boolean dateChanged) {
        if (dateChanged) {
            prefs.edit().remove("area_code").apply();
        }
    }
}
