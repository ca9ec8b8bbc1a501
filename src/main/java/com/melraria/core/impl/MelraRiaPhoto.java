/*
 * Forwards photo requests to the IPhoto plugin that PluginFactory returns for the key "photo",
 * through one lazily created instance. u7Init must run before takePhoto or downPhoto, because both
 * calls go straight to photoSdkImpl, which stays null until then.
 */
package com.melraria.core.impl;

import android.content.Context;

import com.melraria.core.PluginFactory;
import com.melraria.core.base.IPhoto;

public class MelraRiaPhoto implements IPhoto{
	private static MelraRiaPhoto _instance = null;
	public static MelraRiaPhoto getInstance(){
		if(_instance == null){
			 _instance = new MelraRiaPhoto();
		}
		return _instance;
	}
	
	private IPhoto photoSdkImpl = null;
	
	@Override
	public void u7Init(Context activity) {
		photoSdkImpl = (IPhoto) PluginFactory.getPlugin("photo");
	}

	@Override
	public void takePhoto(int cameraId, String fileName) {
		photoSdkImpl.takePhoto(cameraId, fileName);
	}

	@Override
	public void downPhoto(String pathName) {
		photoSdkImpl.downPhoto(pathName);
	}

}
