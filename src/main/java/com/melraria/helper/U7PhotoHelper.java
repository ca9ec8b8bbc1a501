/*
 * Opens the photo feature by running showPhoto on the plugin registered under the photo key, cast
 * to ITakePhoto inside the pluginRun callback, after logging the call.
 */
package com.melraria.helper;

import android.app.Activity;
import android.content.Intent;

import com.melraria.core.PluginFactory;
import com.melraria.core.base.ITakePhoto;
import com.melraria.util.MelraRiaLog;

public class U7PhotoHelper {


    private final int IMAGE_CODE = 0;


    /**
     * Requires MelraRiaInitHelper.u7Init to have stored an Activity context. Request code 0
     * identifies the result.
     */
    private void openAlbum() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity) MelraRiaInitHelper.getContext()).startActivityForResult(intent, IMAGE_CODE); //打开相册
    }

    public static void showPhoto() {
        MelraRiaLog.i("U7PhotoHelper", "showPhoto>>>>>>>>>>>>>>>>");
        PluginFactory.pluginRun("photo", plugin -> ((ITakePhoto) plugin).showPhoto());

    }


}
