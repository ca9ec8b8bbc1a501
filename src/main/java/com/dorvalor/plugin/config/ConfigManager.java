/*
 * Picks the config in force. A JSON set on JsonConfigHolder wins and is parsed again on each call;
 * otherwise ConfigLoader's current config is used, which may be null. The singleton never uses its
 * Context.
 */
package com.dorvalor.plugin.config;

import android.content.Context;

import com.dorvalor.plugin.core.callback.ConfigCallback;
import com.dorvalor.plugin.core.util.ConfigLoader;
import com.dorvalor.plugin.core.util.JsonConfigHolder;

import org.json.JSONObject;

/**
 * The config in force: the JSON last given to setConfigJson, else the one ConfigLoader loaded.
 */
public final class ConfigManager {
    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public AppConfig getConfig() {
        JSONObject json = JsonConfigHolder.json;
        // Each call builds a fresh AppConfig from the JSON, so two calls never share one instance.
        return json != null ? new AppConfig(json) : ConfigLoader.getInstance().getCurrent();
    }

    public boolean isReady() {
        return getConfig() != null;
    }

    public void load(ConfigCallback callback) {
        AppConfig config = getConfig();
        // When neither source has a config, the callback is never called.
        if (config != null) {
            callback.onConfigLoaded(config);
        }
    }
}
