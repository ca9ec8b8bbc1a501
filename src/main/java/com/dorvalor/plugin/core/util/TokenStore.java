package com.dorvalor.plugin.core.util;

import com.dorvalor.plugin.core.manager.DorvalorManager;

/**
 * Keeps the token in the "dorvalor" preferences.
 */
public final class TokenStore {

    public static void save(String token) {
        PrefsUtils.putString(DorvalorManager.getInstance().getContext(), "dorvalor", "token", token);
    }
}
