/*
 * Static entry points that run login or logout on the component PluginFactory.pluginRun supplies
 * for "third_login_wx", cast to IThirdLogin.
 */
package com.melraria.plugin.wx;

import com.melraria.core.PluginFactory;
import com.melraria.core.base.IThirdLogin;

public final class WXSdkAgent
{
    private static final String SDK_TYPE = "third_login_wx";

    public static void login()
    {
        PluginFactory.pluginRun(SDK_TYPE, fc -> ((IThirdLogin) fc).login());
    }

    public static void logout()
    {
        PluginFactory.pluginRun(SDK_TYPE, fc -> ((IThirdLogin) fc).logout());
    }
}
