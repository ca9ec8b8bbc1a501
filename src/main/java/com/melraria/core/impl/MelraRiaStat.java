/*
 * Passes analytics method calls and tracked events to the IStat plugin that PluginFactory returns
 * for "stat", through one lazily created instance.
 */
package com.melraria.core.impl;

import android.content.Context;

import com.melraria.core.PluginFactory;
import com.melraria.core.base.IStat;

public class MelraRiaStat implements IStat {

    private static MelraRiaStat _instance = null;
    public static MelraRiaStat getInstance() {
        if (_instance == null) {
            _instance = new MelraRiaStat();
        }
        return _instance;
    }

    private IStat stat;
    @Override
    public void u7Init(Context activity) {
        stat = (IStat) PluginFactory.getPlugin("stat");
    }

    @Override
    public void callMethod(String methodName, String jsonStr) {
        // Until u7Init has stored a non-null plugin, both calls are ignored without a log entry,
        // unlike the push wrapper, which logs an error.
        if (stat != null) {
            stat.callMethod(methodName,jsonStr);
        }
    }

    @Override
    public void trackEvent(String name, String paramsJson) {
        if (stat != null) {
            stat.trackEvent(name,paramsJson);
        }
    }

}
