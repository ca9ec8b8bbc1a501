package com.dorvalor.plugin.core.manager;

/**
 * Constants of the plugin core.
 */
public final class DorvalorConstants {

    /**
     * Values of the "area_code" preference.
     */
    public static final class AreaCode {
        /** No config has been synced since the last reset. */
        public static final int UNSET = -1;
        /** A config has been synced and no other area was set. */
        public static final int DEFAULT = 0;
    }
}
