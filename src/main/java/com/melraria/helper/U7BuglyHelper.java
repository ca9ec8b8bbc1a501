/*
 * Forwards crash-reporting calls to the plugin registered as bugly, casting it to IBugly inside
 * the callback passed to PluginFactory.pluginRun.
 */
package com.melraria.helper;

import com.melraria.core.PluginFactory;
import com.melraria.core.base.IBugly;
import com.melraria.exception.CustomException;
import com.melraria.exception.LuaException;
import com.melraria.util.MelraRiaLog;

public class U7BuglyHelper {

    private static final String BUGLY_TYPE = "bugly";

    //设置用户ID
    public static void setUserId(final String uid) {
        PluginFactory.pluginRun(BUGLY_TYPE, plugin -> ((IBugly) plugin).setUserId(uid));
    }

    //unity崩溃回调
    public static void unityException(String str){
        PluginFactory.pluginRun(BUGLY_TYPE, plugin -> ((IBugly) plugin).unityException(str));
    }



    /**
     * Logs the throwable's toString, then hands the same object to the plugin unchanged.
     */
    public  static void postException(final Throwable throwable){
        MelraRiaLog.i("postException>>" + throwable);
        PluginFactory.pluginRun(BUGLY_TYPE, plugin -> ((IBugly) plugin).postCatchedException(throwable));
    }


    /**
     * Plain strings are wrapped in CustomException, and Lua errors in LuaException, because
     * postCatchedException takes a Throwable; this method and luaException differ only in the
     * wrapper type.
     */
    public  static void postCatchedException(final String msg){
        MelraRiaLog.i("postCatchedException>>" + msg);
        PluginFactory.pluginRun(BUGLY_TYPE, plugin -> ((IBugly) plugin).postCatchedException(new CustomException(msg)));
    }

    public static void luaException(final String exceptionMsg) {
        PluginFactory.pluginRun(BUGLY_TYPE, plugin -> ((IBugly) plugin).postCatchedException(new LuaException(exceptionMsg)));
    }


    public static void testJavaCrash(){
        PluginFactory.pluginRun(BUGLY_TYPE, plugin -> ((IBugly) plugin).testJavaCrash());
    }

}
