package com.melraria.core.base;

/**
 * <pre>
 *     desc   : 扩展接口
 * </pre>
 */
public interface IPlugin {

}
