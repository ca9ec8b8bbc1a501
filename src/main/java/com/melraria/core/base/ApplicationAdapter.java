/*
 * Gives a do-nothing implementation of IApplicationListener whose only work is keeping the context
 * passed to applicationAttachBaseContext, so subclasses override just the hooks they need.
 */
package com.melraria.core.base;

import android.content.Context;
import android.content.res.Configuration;

/**
 * <pre>
 *     desc   : Application 适配器
 * </pre>
 */
public class ApplicationAdapter implements IApplicationListener {

    protected Context baseContext;

    @Override
    public void applicationAttachBaseContext(Context base) {
        baseContext = base;
    }

    @Override
    public void applicationOnCreate() {
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void applicationOnTerminate() {
    }

}
