/*
 * Holds the current config. Loading one also pushes its actions to DorvalorManager, which decides
 * what ActionReceiver counts.
 */
package com.dorvalor.plugin.core.util;

import com.dorvalor.plugin.config.AppConfig;
import com.dorvalor.plugin.core.manager.DorvalorManager;

import java.util.List;

/**
 * Makes a config the current one and hands its actions to DorvalorManager.
 */
public final class ConfigLoader {
    private static ConfigLoader instance;

    /**
     * This field is volatile, so a config loaded on one thread is seen by getCurrent on another.
     */
    private volatile AppConfig current;

    public static synchronized ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    /**
     * The config must not be null, because its actions are read right away.
     */
    public void load(AppConfig config) {
        current = config;
        List<String> actions = config.getActions();
        // The actions are copied into a new array before they are handed over.
        DorvalorManager.getInstance().setActions(actions.toArray(new String[0]));
    }

    public AppConfig getCurrent() {
        return current;
    }
}
