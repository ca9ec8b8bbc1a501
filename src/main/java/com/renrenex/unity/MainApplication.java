package com.renrenex.unity;

import android.content.Context;

import com.melraria.core.MelraRiaApplication;

/**
 * Adds nothing to MelraRiaApplication; the override only calls the superclass.
 */
public class MainApplication extends MelraRiaApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
