/*
 * Builds an in-memory config from a JSON object. The "actions" array becomes an ordered list of
 * strings, and the "stats" array becomes a set of name/value items.
 */
package com.dorvalor.plugin.config;

import com.dorvalor.plugin.core.model.StatsItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A config: the "actions" to count and the "stats" items, {"name":..,"value":..} each.
 */
public final class AppConfig {
    private final List<String> actions = new ArrayList<>();
    private final Set<StatsItem> statsItems = new LinkedHashSet<>();

    public AppConfig(JSONObject json) {
        JSONArray actionArray = json.optJSONArray("actions");
        // A missing "actions" array leaves the list empty. The null check runs on every pass, so
        // no separate guard is needed.
        for (int i = 0; actionArray != null && i < actionArray.length(); i++) {
            actions.add(actionArray.optString(i));
        }
        JSONArray statsArray = json.optJSONArray("stats");
        for (int i = 0; statsArray != null && i < statsArray.length(); i++) {
            JSONObject item = statsArray.optJSONObject(i);
            // Entries that are not objects are skipped. The LinkedHashSet drops a repeated
            // name/value pair and keeps the order in which items were first seen.
            if (item != null) {
                statsItems.add(new StatsItem(item.optString("name"), item.optString("value")));
            }
        }
    }

    public List<String> getActions() {
        return actions;
    }

    public Set<StatsItem> getStatsItems() {
        return statsItems;
    }
}
