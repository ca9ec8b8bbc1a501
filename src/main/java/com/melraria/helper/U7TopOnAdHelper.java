/*
 * Forwards video ad create, show and reload calls to the plugin registered as topon, cast to
 * IVideoAd. The ad id and any scenario, user id or extra data pass through unchanged.
 */
package com.melraria.helper;

import com.melraria.core.PluginFactory;
import com.melraria.core.base.IVideoAd;

public class U7TopOnAdHelper {

    private static final String TOPON_TYPE = "topon";

    public static void create(final String adId) {
        PluginFactory.pluginRun(TOPON_TYPE, plugin -> ((IVideoAd) plugin).create(adId));

    }

    public static void show(final String adId, final String scenario) {
        PluginFactory.pluginRun(TOPON_TYPE, plugin -> ((IVideoAd) plugin).show(adId, scenario));
    }

    public static void reload(final String adId, final String userId, final String extData) {
        PluginFactory.pluginRun(TOPON_TYPE, plugin -> ((IVideoAd) plugin).reload(adId, userId, extData));
    }
}
