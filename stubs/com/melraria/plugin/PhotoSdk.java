package com.melraria.plugin;

import android.content.Context;
import android.util.Log;

import com.melraria.core.base.IPhoto;
import com.melraria.core.base.ITakePhoto;

/**
 * Stand-in for the "photo" plugin, which wraps the camera and album: it logs each call with its
 * arguments under the tag "PhotoSdk".
 */
public class PhotoSdk implements ITakePhoto, IPhoto {
    private static final String TAG = "PhotoSdk";

    @Override
    public void u7Init(Context context) {
        Log.i(TAG, "u7Init");
    }

    @Override
    public void showPhoto() {
        Log.i(TAG, "showPhoto");
    }

    @Override
    public void takePhoto(int cameraId, String fileName) {
        Log.i(TAG, "takePhoto " + cameraId + " " + fileName);
    }

    @Override
    public void downPhoto(String pathName) {
        Log.i(TAG, "downPhoto " + pathName);
    }
}
