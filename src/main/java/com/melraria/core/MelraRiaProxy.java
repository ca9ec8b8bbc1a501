/*
 * Static facade over the MelraRia singleton, letting SDK and plugin code report results, post to
 * the UI thread and register listeners without holding the instance. The getters return whatever
 * the singleton currently stores, which is null until the matching lifecycle call has happened.
 */
package com.melraria.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.melraria.core.base.IActivityListener;
import com.melraria.core.base.IApplicationListener;

/**
 * Sdk代理类
 */
public class MelraRiaProxy {

    /**
     * 获取初始化代理对象
     */
    public static IU7Sdk melraRia() {
        // Every static helper here routes to the same MelraRia singleton.
        return MelraRia.getInstance();
    }

    /**
     * 返回Activity
     */
    public static Activity getActivity() {

        // Null until u7Init or setActivity has run.
        return MelraRia.getInstance().getActivity();
    }

    /**
     * 返回application
     */
    public static Application getApplication() {
        return MelraRia.getInstance().getApplication();
    }

    public static Context getApplicationContext() {
        // Needs the application stored by the MelraRiaApplication callbacks.
        return getApplication().getApplicationContext();
    }

    /**
     * 返回结果
     */
    public static void onResult(int type, String msg) {
        melraRia().onResult(type, msg);
    }

    /**
     * token结果返回
     */
    public static void onResultToken(String msg) {
        melraRia().onResultToken(msg);
    }


    /**
     * 初始化成功
     */
    public static void onInitSuccess(String msg) {
        // Reports code 1 through onResult, so the message reaches the listener on the UI thread;
        // onInitFail and onSwitchLoginSuccess do the same with codes 2 and 11.
        MelraRia.getInstance().onResult(U7Code.SDK_INIT_SUCCESS, msg);
    }

    /**
     * 初始化失败
     */
    public static void onInitFail(String msg) {
        MelraRia.getInstance().onResult(U7Code.SDK_INIT_FAIL, msg);
    }

    /**
     * 切换账号成功
     */
    public static void onSwitchLoginSuccess(String msg) {
        MelraRia.getInstance().onResult(U7Code.SDK_SWITCHLOGIN_SUC, msg);
    }

    /**
     * 主线程执行runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        melraRia().runOnMainThread(runnable);
    }

    /**
     * 添加activity监听
     */
    public static void addActivityListener(IActivityListener ial) {
        melraRia().addActivityListener(ial);
    }

    /**
     * Registrations made before the application's attachBaseContext are wiped when that call
     * rebuilds the list.
     */
    public static void addApplicationListener(IApplicationListener applicationListener) {
        melraRia().addApplicationListener(applicationListener);
    }
}
