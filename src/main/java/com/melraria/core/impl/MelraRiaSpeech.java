/*
 * Relays speech start, stop, cancel and wav playback to the ISpeech plugin that PluginFactory
 * returns for "speech", through one lazily created instance. u7Init has to be called first,
 * because each of the four relays calls speechSdkImpl directly and it stays null until then.
 */
package com.melraria.core.impl;

import android.content.Context;

import com.melraria.core.PluginFactory;
import com.melraria.core.base.ISpeech;

public class MelraRiaSpeech implements ISpeech{
    private static MelraRiaSpeech _instance = null;
    public static MelraRiaSpeech getInstance(){
        if(_instance == null){
            _instance = new MelraRiaSpeech();
        }
        return _instance;
    }

    private ISpeech speechSdkImpl = null;

    @Override
    public void u7Init(Context activity) {
        speechSdkImpl = (ISpeech) PluginFactory.getPlugin("speech");
    }

    @Override
    public void start(String tag) {
        speechSdkImpl.start(tag);
    }

    @Override
    public void stop() {
        speechSdkImpl.stop();
    }

    @Override
    public void cancel() {
        speechSdkImpl.cancel();
    }

    @Override
    public void playWav(String wavName) {
        speechSdkImpl.playWav(wavName);
    }


}
