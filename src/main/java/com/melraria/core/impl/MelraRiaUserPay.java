/*
 * Routes login, payment, event reporting, exit and APK download requests from the game to the
 * "login_pay" plugin and to any extra IPay plugins from PluginFactory, keeping one lazily created
 * instance. u7Init stores the context, loads the plugins and registers an activity listener that
 * turns back presses into onExitGame. login, pay, onEventData and downloadApk go through call,
 * which posts them to the main looper and hands any Exception to an error callback. The other
 * methods call the plugin directly on the caller's thread. Requests sent through call before
 * u7Init are dropped, since activity is still null.
 */
package com.melraria.core.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.melraria.core.PluginFactory;
import com.melraria.core.MelraRiaProxy;
import com.melraria.core.U7Code;
import com.melraria.core.base.ActivityAdapter;
import com.melraria.core.base.IPay;
import com.melraria.core.base.IUserPay;
import com.melraria.core.data.PayParams;
import com.melraria.core.data.UserParams;
import com.melraria.util.MelraRiaLog;
import com.melraria.util.UpdateAPK;

import java.util.HashMap;
import java.util.Map;

public class MelraRiaUserPay implements IUserPay {
	private static MelraRiaUserPay _instance = null;

	public static MelraRiaUserPay getInstance(){
		if(_instance == null){
			 _instance = new MelraRiaUserPay();
		}
		return _instance;
	}
	
	/**
	 * Filled from PluginFactory.loadPay on each u7Init, which replaces any earlier map.
	 */
	private Map<String, IPay> otherPay = null;

	private IUserPay loginPaySdkImpl = null;
	private static final String sLogTag="U7SdkUserPay";
	/**
	 * Set in u7Init. call uses it only as a readiness check, and downloadApk passes it to
	 * UpdateAPK.
	 */
	private Context activity = null;
	@Override
	public void u7Init(final Context activity) {
		this.activity = activity;
		loginPaySdkImpl = (IUserPay) PluginFactory.getPlugin("login_pay");
		otherPay = new HashMap<>();
		otherPay.putAll(PluginFactory.loadPay());
		// Both hooks reach onExitGame through getInstance, so they act on the singleton rather
		// than on a captured reference.
		MelraRiaProxy.addActivityListener(new ActivityAdapter(){
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Only the back key triggers the exit flow, and every key still returns whatever
				// ActivityAdapter's default returns.
				if(KeyEvent.KEYCODE_BACK == keyCode){
					getInstance().onExitGame();
				}
				return super.onKeyDown(keyCode, event);
			}

			@Override
			public void onBackPressed() {
				// Sent through runOnMainThread so the plugin's exit handling runs on the UI
				// thread.
				MelraRiaProxy.runOnMainThread(new Runnable() {
					public void run() {
						getInstance().onExitGame();
					}
				});
			}
		});
	}

	@Override
	public void login(final int loginType) {

		call("login", new CallRunnable() {

			@Override
			public void run(MelraRiaUserPay target) {

				loginPaySdkImpl.login(loginType);
			}

		}, new CallErrorRunnable() {

			@Override
			public void run(Exception e) {
				// A failure inside the plugin call reaches the game as SDK_LOGIN_FAIL with the
				// exception message, which may be null.
				MelraRiaProxy.onResult(U7Code.SDK_LOGIN_FAIL, e.getMessage());
			}

		}, true);
	}

	@Override
	public void switchLogin() {
		// Unlike login, the methods switchLogin, logout and extFunc call the plugin on the
		// caller's thread, with no null check and no error callback.
		loginPaySdkImpl.switchLogin();
	}

	@Override
	public void logout(int isSwitch) {
		loginPaySdkImpl.logout(isSwitch);
	}

	@Override
	public void extFunc(int cmd, String msg) {
		loginPaySdkImpl.extFunc(cmd, msg);
	}

	@Override
	public void pay(final PayParams payParams) {
		call("pay",new CallRunnable(){
			@Override
			public void run(MelraRiaUserPay target) {
				// With an sdk id, every IPay plugin in otherPay gets the payment and loginPaySdkImpl
				// is skipped. With no such plugin, loginPaySdkImpl takes it.
				if(otherPay != null && !otherPay.isEmpty() && payParams.getSdkId() != null){
					// The sdk id is only checked for null and is never matched against the map, so
					// every extra plugin receives the same PayParams.
					for(IPay pay:otherPay.values()){
						pay.pay(payParams);
					}
				}else{
					loginPaySdkImpl.pay(payParams);
				}
			}
		},new CallErrorRunnable() {

			@Override
			public void run(Exception e) {
				MelraRiaProxy.onResult(U7Code.SDK_PAY_FAIL, e.getMessage());
			}

		},true);
	}

	@Override
	public void onEventData(final int eventid, final UserParams userParams) {

		call("onEventData", new CallRunnable(){
			@Override
			public void run(MelraRiaUserPay target) {
				loginPaySdkImpl.onEventData(eventid, userParams);
			}
		}, new CallErrorRunnable() {

			// Failures here are only logged by callCommonNowThread, and nothing is reported back
			// to the game.
			@Override
			public void run(Exception e) {

			}
		}, true);
	}

	@Override
	public void onExitGame() {
		// loginPaySdkImpl is null before u7Init, so an exit request at that point does nothing.
		if(loginPaySdkImpl != null) {
			loginPaySdkImpl.onExitGame();
		}
	}


	/**
	 * CallRunnable carries the plugin work and receives the singleton. CallErrorRunnable receives
	 * any Exception that work throws.
	 */
	interface CallRunnable {
		void run(MelraRiaUserPay userPay);
	}

	interface CallErrorRunnable {
		void run(Exception e);
	}


	/**
	 * Bound to the main looper when the instance is built, so posted work runs on the UI thread no
	 * matter which thread calls login or pay.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	// Runs the call on the main thread when requested, otherwise on the current thread
	private void call(final String functionName,
					  final CallRunnable mCallCommonRunnable,
					  final CallErrorRunnable mCallErrorRunnable, boolean isMainThread) {
		if(!isMainThread){
			callCommonNowThread(functionName, mCallCommonRunnable, mCallErrorRunnable);
		}else{
			// A null activity means u7Init has not run. The request is logged and discarded rather
			// than queued, so nothing retries it.
			if(activity!=null){
				// post returns at once, and the work and any error callback run later on the main
				// thread, so callers get no result here.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callCommonNowThread(functionName, mCallCommonRunnable, mCallErrorRunnable);
					}
				});
			}else{
				MelraRiaLog.e(sLogTag, "activity =null");
			}
		}
	}

	private void callCommonNowThread(final String functionName,
											   final CallRunnable mCallCommonRunnable,
											   final CallErrorRunnable mCallErrorRunnable){
		try {
			// The runnables in this class ignore the argument and use the captured fields instead.
			mCallCommonRunnable.run(MelraRiaUserPay.getInstance());
		} catch (Exception e) {
			MelraRiaLog.d(sLogTag, functionName + ": 调用崩溃了。。。");
			e.printStackTrace();
			mCallErrorRunnable.run(e);
		}catch(AbstractMethodError e){
			MelraRiaLog.d(sLogTag, functionName + ": 调用崩溃了。。。 原因：AbstractMethodError，底层没实现该接口");
			e.printStackTrace();
		}
	}

	@Override
	public void showUserCenter() {
		// Does nothing, rather than throwing, when no login plugin was loaded.
		if(loginPaySdkImpl != null){
			loginPaySdkImpl.showUserCenter();
		}
	}

	public void downloadApk(final String url){
		call("downloadApk",new CallRunnable() {
			@Override
			public void run(MelraRiaUserPay melraRiaUserPay) {
				UpdateAPK.getInstance().doUpdateAPK(activity,url);
			}
		}, new CallErrorRunnable() {
			@Override
			public void run(Exception e) {

			}
		}, true);
	}
}
