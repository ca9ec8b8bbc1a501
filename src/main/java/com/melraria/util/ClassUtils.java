package com.melraria.util;

/**
 * Reflection helpers for the plugins named in the config.
 */
public class ClassUtils {

    private static final String sTag = "ClassUtils";

    /**
     * The instance made by the class's no-arg constructor, or null (logged) when the class can't
     * be found or made.
     */
    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            MelraRiaLog.e(sTag, "newInstance " + className + " failed", e);
            return null;
        }
    }
}
