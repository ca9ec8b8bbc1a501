/*
 * Loads the plugin components listed in MelraRiaConfig, creates each one by class name and keeps
 * them in one static map keyed by the entry's "key". loadInit fills the map once, and u7Init later
 * initialises every plugin once. loadApplication, loadPay, getPlugin and pluginRun only read the
 * map. MelraRia.applicationAttachBaseContext calls loadInit and then loadApplication, so the map
 * is filled from the application's context.
 */
package com.melraria.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melraria.core.base.IApplicationListener;
import com.melraria.core.base.IComponent;
import com.melraria.core.base.IPay;
import com.melraria.core.data.MelraRiaConfig;
import com.melraria.util.ClassUtils;
import com.melraria.util.MelraRiaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件加载工厂
 */
public class PluginFactory {
    private static final String sTag = "PluginFactory";

    /**
     * A HashMap, so u7Init, loadApplication and loadPay visit plugins in no defined order, and a
     * repeated key keeps only the last plugin.
     */
    private static final Map<String, IComponent> plugins = new HashMap<>();

    /**
     * Both flags are set before the work starts, so a load that throws part way through is never
     * retried.
     */
    private static boolean _init = false;
    private static boolean _u7Init = false;

    /**
     * 初始化，初始化失败就初始化不成功
     */
    public static void loadInit(Context activity) {
        if (_init) {
            MelraRiaLog.i(sTag, "_init已经初始化过!!!");
            return;
        }
        _init = true;
        try {
            // Any throw here, including a failed cast in addDefaultPlugin, ends the loop, so the
            // entries after the failing one are not loaded.
            MelraRiaConfig.u7Init(activity);
            JSONArray plugins = MelraRiaConfig.getPlugins();
            if (plugins != null) {
                for (int i = 0; i < plugins.length(); i++) {
                    JSONObject jsonObject = plugins.getJSONObject(i);
                    if (jsonObject != null) {
                        addDefaultPlugin(jsonObject.optString("key"), jsonObject.optString("val"));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            MelraRiaLog.e(sTag, "初始化失败~~", e);
        }
    }

    /**
     * 插件初始化
     */
    public static void u7Init(Context activity) {
        if (_u7Init) {
            MelraRiaLog.i(sTag, "_u7Init已经初始化过!!!");
            return;
        }
        _u7Init = true;
        try {
            // A plugin that throws in u7Init stops the remaining plugins from being initialised.
            for (IComponent component : plugins.values()) {
                if (component != null) {
                    component.u7Init(activity);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            MelraRiaLog.e(sTag, "melrariaInit 初始化失败!!", e);
        }
    }

    private static void addPlugin(String key, String className) {
    }

    /**
     * 添加默认的插件
     */
    private static void addDefaultPlugin(String key, String className) {
        // A null instance is skipped; a class that is not an IComponent throws and aborts the loop
        // in loadInit.
        IComponent plugin = (IComponent) ClassUtils.newInstance(className);
        if (plugin != null) {
            plugins.put(key, plugin);
        }
    }

    /**
     * 返回application
     */
    public static List<IApplicationListener> loadApplication() {
        List<IApplicationListener> list = new ArrayList<>();
        for (IComponent component : plugins.values()) {
            // A plugin appears here only if it also implements IApplicationListener.
            if (component instanceof IApplicationListener) {
                list.add((IApplicationListener) component);
            }
        }
        return list;
    }

    /**
     * The plugins that implement IPay, keyed by their config key.
     */
    public static Map<String, IPay> loadPay() {
        Map<String, IPay> map = new HashMap<>();
        for (Map.Entry<String, IComponent> entry : plugins.entrySet()) {
            if (entry.getValue() instanceof IPay) {
                map.put(entry.getKey(), (IPay) entry.getValue());
            }
        }
        return map;
    }

    private static void addApplication(String className) {
        IApplicationListener iApplicationListener = (IApplicationListener) ClassUtils.newInstance(className);
    }

    public static Object getPlugin(String plugin) {
        return plugins.get(plugin);
    }

    public static void pluginRun(String plugin, CallRunner<Object> cr) {
        // Looks up by key, so an unknown key is only logged and the runner never runs.
        if (plugins.containsKey(plugin)) {
            MelraRiaLog.i(sTag, "pluginRun " + plugin);
            cr.run(plugins.get(plugin));
        } else {
            MelraRiaLog.i(sTag, "pluginRun " + plugin + " is null!!!!");
        }
    }

    public static Bundle getMetaData(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data and any failure both return an empty Bundle, so callers never get
            // null.
            if (appInfo != null && appInfo.metaData != null) {
                return appInfo.metaData;
            }
            return new Bundle();
        } catch (Throwable e) {
            return new Bundle();
        }
    }
}
