/*
 * Callbacks that mirror the Application lifecycle: attaching the base context, creation,
 * configuration change and termination.
 */
package com.melraria.core.base;

import android.content.Context;
import android.content.res.Configuration;

/**
 * <pre>
 *     desc   : Application 回调接口
 * </pre>
 */
public interface IApplicationListener {

    void applicationAttachBaseContext(Context base);

    void applicationOnCreate();

    void applicationOnConfigurationChanged(Configuration newConfig);

    void applicationOnTerminate();

}
