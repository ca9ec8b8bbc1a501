package com.melraria.core.base;

/**
 * <pre>
 *     desc   : 第三方登录
 * </pre>
 */
public interface IThirdLogin {

    /**
     * Declares no result, so the login outcome has to reach callers some other way.
     */
    void login();

    void logout();

}
