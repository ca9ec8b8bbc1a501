package com.melraria.core.base;

/**
 * <pre>
 *     desc   : 推送
 * </pre>
 */
public interface IPush extends IComponent {

    void extFunc(int code, String data);

}
