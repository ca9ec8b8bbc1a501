package com.dorvalor.plugin.core.callback;

import com.dorvalor.plugin.config.AppConfig;

/**
 * Gets the config that ConfigManager loaded.
 */
public interface ConfigCallback {
    void onConfigLoaded(AppConfig config);
}
