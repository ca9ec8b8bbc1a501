package com.melraria.core.base;

/**
 * <pre>
 *     desc   : 扫码功能扩展
 * </pre>
 */
public interface ITakePhoto extends IComponent {
    /**
     * Declares no parameters or return value, so any result has to be delivered some other way.
     */
    void showPhoto();
}
