/*
 * Adds to IComponent event tracking with JSON parameters and a method call by name with string
 * parameters.
 */
package com.melraria.core.base;

/**
 * <pre>
 *     desc   : 数据统计
 * </pre>
 */
public interface IStat extends IComponent {

    void trackEvent(String name, String paramsJson);

    void callMethod(String methodName, String methodParams);

}
