package com.melraria.core.base;

import android.content.Context;

/**
 * <pre>
 *     desc   : 组件初始化接口
 * </pre>
 */
public interface IComponent {

    /**
     * Shared by every feature interface that extends IComponent, so callers initialise each one
     * through this method.
     */
    void u7Init(final Context context);

}
