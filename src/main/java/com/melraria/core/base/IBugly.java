/*
 * Adds crash-reporting calls to IComponent: setting a user id, forcing a test Java crash, and
 * reporting exceptions or reason strings.
 */
package com.melraria.core.base;

/**
 * <pre>
 *     desc   : 异常收集功能扩展
 * </pre>
 */
public interface IBugly extends IComponent {

    void setUserId(final String userId);

    void testJavaCrash();

    void unityException(final String reason);

    void postCatchedException(final Throwable throwable);

}
