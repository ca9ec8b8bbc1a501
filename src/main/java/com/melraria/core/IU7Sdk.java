/*
 * Contract for the SDK entry object. Besides the activity callbacks it inherits from
 * IActivityListener, it exposes the current Application and Activity, accepts activity and
 * application listeners, forwards Application lifecycle events, and reports numeric result codes
 * and tokens to a single MelraRiaListener.
 */
package com.melraria.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.melraria.core.base.IActivityListener;
import com.melraria.core.base.IApplicationListener;
import com.melraria.core.base.MelraRiaListener;

/**
 * 接口
 */
public interface IU7Sdk extends IActivityListener {
    /**
     * 获取application
     */
    Application getApplication();

    /**
     * 获取activity
     */
    Activity getActivity();

    /**
     * In MelraRia this stores the activity used for main-thread posting, so it must run before
     * runOnMainThread or any result report.
     */
    void u7Init(Activity activity);

    void addActivityListener(IActivityListener iActivityListener);

    /**
     * 运行在主线程
     */
    void runOnMainThread(Runnable runnable);

    void addApplicationListener(IApplicationListener applicationListener);

    /**
     * 设置返回结果回调
     */
    void setSdkListener(MelraRiaListener sdkListener);

    /**
     * @param type 同U7Code
     * @param msg  返回message
     */
    void onResult(int type, String msg);

    /**
     * token结果返回
     */
    void onResultToken(String msg);

    /**
     * application 生命周期
     */
    void applicationOnCreate(Application application);

    void applicationAttachBaseContext(Application application, Context base);

    void applicationOnConfigurationChanged(Application application, Configuration newConfig);

    void applicationOnTerminate(Application application);
}
