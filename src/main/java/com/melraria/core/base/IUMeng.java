package com.melraria.core.base;

/**
 * <pre>
 *     desc   : U盟功能扩展接口
 * </pre>
 */
public interface IUMeng extends IComponent {

    /**
     * Kept apart from u7Init from IComponent, so the two can be called at different times.
     */
    void initUMeng();

}
