package com.dorvalor.plugin.core.util;

import org.json.JSONObject;

/**
 * The config JSON last given to DorvalorManager.setConfigJson.
 */
public final class JsonConfigHolder {
    public static volatile JSONObject json;
}
