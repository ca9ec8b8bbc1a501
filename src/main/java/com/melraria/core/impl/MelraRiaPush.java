/*
 * Forwards push commands to the IPush plugin that PluginFactory returns for the key "push",
 * through one lazily created instance.
 */
package com.melraria.core.impl;

import android.content.Context;

import com.melraria.core.PluginFactory;
import com.melraria.core.base.IPush;
import com.melraria.util.MelraRiaLog;

public class MelraRiaPush implements IPush{
	private static MelraRiaPush _instance = null;
	public static MelraRiaPush getInstance(){
		if(_instance == null){
			 _instance = new MelraRiaPush();
		}
		return _instance;
	}
	
	private IPush pushSdkImpl = null;
	
	@Override
	public void u7Init(Context activity) {
		pushSdkImpl = (IPush) PluginFactory.getPlugin("push");
	}

	@Override
	public void extFunc(int code, String data) {
		// While pushSdkImpl is null (before u7Init, or if getPlugin returned null), the command is
		// dropped and only an error is logged, so nothing throws.
		if(pushSdkImpl != null)
			pushSdkImpl.extFunc(code,data);
		else{
            MelraRiaLog.e("MelraRiaPush", "pushSdkImpl is null!!!");
		}
	}
}
