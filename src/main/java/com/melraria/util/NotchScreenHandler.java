/*
 * Detects whether the screen has a notch (display cutout), records its size and position in public
 * static fields, and asks the window to lay content out into the cutout area. initNotchScreenParam
 * is the entry point. From API 28 (P) on, it installs an insets listener on the activity's decor
 * view that reads the DisplayCutout once insets are dispatched. Below P, it identifies the ROM
 * from system properties or Build fields and dispatches to a ROM-specific init that probes
 * resources, settings, package features or reflected methods. Callers read the results from the
 * shared static fields afterwards; on the P path those fields keep their defaults until the first
 * insets dispatch.
 */
package com.melraria.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field and method is static, so detection results are process-wide and each init call
 * overwrites what an earlier one wrote.
 */
public class NotchScreenHandler {

    private static final String TAG = "NotchScreenHandler";

    /**
     * These are the values getSystemType returns; SYS_FLYME and SYS_QIKU have no case in
     * initNotchScreenParamByDevice, so on those devices nothing is probed or set.
     */
    public static final String SYS_MIUI = "MIUI";
    public static final String SYS_EMUI = "EMUI";
    public static final String SYS_FLYME = "FLYME";
    public static final String SYS_OPPO = "OPPO";
    public static final String SYS_SMARTISAN = "SMARTISAN";
    public static final String SYS_VIVO = "VIVO";
    public static final String SYS_QIKU = "QIKU";
    public static final String SYS_ANDROID_P_OR_MORE = "SYS_ANDROID_P_OR_MORE";

    //Huawei use FLAG_NOTCH_SUPPORT to declare whether to use the notch display
    private static final int FLAG_NOTCH_SUPPORT = 0x00010000;
    
    /**
     * Property keys read through getProperty; a non-empty value is taken as proof that the device
     * runs the matching ROM.
     */
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name"; 
    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";  
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    private static final String KEY_VERSION_SMARTISAN = "ro.smartisan.version"; 
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version"; 
    
    /**
     * Set to true when a branch requests layout into the notch; set back to false only when a
     * reflective flag call throws in initScreenParam_MIUI or initScreenParam_HW.
     */
    public static boolean isSystemNotchAreaShowing = false;
    
    /**
     * Written only by checkNotchAreaShowing_HW_P, which runs on the P path; initScreenParam_HW
     * reads the same setting but leaves this field alone.
     */
    public static boolean isNotchSettingsOn_HW = true;

    public static boolean isNotchScreen = false;
    /**
     * Holds {width, height} in pixels and is replaced by a new array in each init path; on the P
     * path the width is always 0.
     */
    public static int[] notchSize = new int[]{0, 0};
    /**
     * Filled only on the P path, with the JSON array of cutout rectangles from getNotchPos_P; it
     * stays empty on the other paths.
     */
    public static String notchInfoStr = "";

    /**
     * Bottom system-window inset in pixels, recorded only on API 29+ in gesture-navigation mode
     * and only when the device reports a cutout object.
     */
    public static int androidBottomGestureBounds = 0;

    /**
     * Both paths return early on a null window, but the P path takes its decor view from the
     * activity found through context, so context must lead to an Activity.
     */
    public static void initNotchScreenParam(Context context, Window window){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NotchScreenHandler.initScreenParam_P(context, window);
        }else {
            initNotchScreenParamByDevice(context, window);
        }
    }

    public static void initNotchScreenParamByDevice(Context context, Window window){
        // Any result without a case (the empty string, SYS_FLYME, SYS_QIKU) falls to default and
        // leaves every static field unchanged.
        String phoneType = getSystemType();
        Log.i(TAG, "sysType:"+ phoneType);
        switch (phoneType) {
            case SYS_MIUI:
                NotchScreenHandler.initScreenParam_MIUI(context, window);
                break;
            case SYS_EMUI:
                NotchScreenHandler.initScreenParam_HW(context, window);
                break;
            case SYS_OPPO:
                NotchScreenHandler.initScreenParam_OPPO(context, window);
                break;
            case SYS_SMARTISAN:
                NotchScreenHandler.initScreenParam_SmartisanOS(context, window);
                break;
            case SYS_VIVO:
                NotchScreenHandler.initScreenParam_VIVO(context, window);
                break;
            default:
                break;
        }
    }
    
    public static String getSystemType(){
        // The first match wins, so the order decides which init runs. Five of the checks each
        // start a getprop process, so a device that matches nothing starts five processes.
        if (isMIUI()) {
            return SYS_MIUI;
        } else if (isEMUI()) {
            return SYS_EMUI;
        } else if (isFLYME()) {
            return SYS_FLYME;
        } else if (isOPPO()) {
            return SYS_OPPO;
        } else if (isSMARTISAN()) {
            return SYS_SMARTISAN;
        }  else if (isVIVO()) {
        	return SYS_VIVO;
        } else if (isQIKU()) {
            return SYS_QIKU;
        }
        return "";
    }
    
    private static boolean isMIUI() {
        String property = getProperty(KEY_VERSION_MIUI);
        // TextUtils.isEmpty treats both null (failed read) and "" as false, so a property that
        // can't be read counts as not this ROM.
        return !TextUtils.isEmpty(property);
    }

    private static boolean isEMUI() {
        String property = getProperty(KEY_VERSION_EMUI);
        return !TextUtils.isEmpty(property);
    }
    
    private static boolean isFLYME() {
        String rom = Build.DISPLAY;
        Log.i(TAG, "Build.DISPLAY:"+rom );
        // Uppercasing makes the substring test ignore case in Build.DISPLAY.
        return rom.toUpperCase().contains("FLYME");
    }
    
    private static boolean isOPPO() {
        String property = getProperty(KEY_VERSION_OPPO);
        return !TextUtils.isEmpty(property);
    }
    
    private static boolean isSMARTISAN() {
        String property = getProperty(KEY_VERSION_SMARTISAN);
        return !TextUtils.isEmpty(property);
    }
    
    private static boolean isVIVO() {
        String property = getProperty(KEY_VERSION_VIVO);
        return !TextUtils.isEmpty(property);
    }

    private static boolean isQIKU() {
        String board = Build.MANUFACTURER;
        // Compares the uppercased manufacturer against two exact values; a manufacturer string
        // that only contains them does not match.
        return board.toUpperCase().equals("QIKU") || board.toUpperCase().equals("360");
    }

    public static String getProperty(String key) { 
        String value; 
        BufferedReader input;
        Process p;
        try { 
            // Runs the getprop shell command for key; if the process can't start, the method
            // returns null before any stream exists.
            p = Runtime.getRuntime().exec("getprop " + key);
            input = new BufferedReader(new InputStreamReader( 
                p.getInputStream()), 1024);
        } catch (IOException ex) { 
            return null;
        } 
        try { 
            // Only the first output line is read, and readLine gives null if the process printed
            // nothing.
            value = input.readLine();
            Log.i(TAG, "read prop:" + value);
            input.close(); 
        } catch (IOException ex) { 
            Log.e(TAG, "Unable to read prop " + key, ex);
            try { 
                input.close(); 
            } catch (IOException e) { 
                e.printStackTrace(); 
            } 
            return null;
        } finally {
            // The finally block runs even after the catch returns null, so the process is
            // destroyed on both the success and failure paths.
            p.destroy();
        }
        try { 
            input.close(); 
        } catch (IOException e) { 
            e.printStackTrace(); 
        } 
        return value; 
    } 
    
    //查找并获取Activity
    public static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity; it
        // returns null when the chain ends without one.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void useNotch_P(Window window){
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置刘海屏手机使用刘海区域
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }

    //获取刘海屏的矩形
    public static String getNotchPos_P(Context context){
        // 获取Activity中的根视图
        DisplayCutout cutout = null;
        // getRootWindowInsets yields null while the view is not attached, so this gives "" unless
        // it is called after insets exist, as it is from the listener in initScreenParam_P.
        View decorView = NotchScreenHandler.findActivity(context).getWindow().getDecorView();
        WindowInsets windowInsets = null;
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                cutout = windowInsets.getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects == null || rects.size() == 0) {
                        Log.i(TAG, "rects==null || rects.size()==0, is not notch screen");
                        return "";//不是刘海屏
                    }else {
                        Log.i(TAG, "rect size:" + rects.size());
                        // Each rect becomes one object; for example, a single rect (400,0,680,90)
                        // gives [{"left":400,"top":0,"right":680,"bottom":90}].
                        JSONArray jsonArray = new JSONArray();
                        for (Rect r : rects){
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("left", r.left);
                                jsonObject.put("top", r.top);
                                jsonObject.put("right", r.right);
                                jsonObject.put("bottom", r.bottom);
                                jsonArray.put(jsonObject);
                            }catch (Exception e){
                                // A rect whose put throws is left out, and the remaining rects are
                                // still added.
                                e.printStackTrace();
                            }
                        }
                        return jsonArray.toString();
                    }
                }
            }
        }
        return "";
    }

    //获取刘海屏的宽、高
    public static int[] getNotchSize_P(Context context){

        // The width stays 0 and the height is the cutout's safe top inset, not a rect's height.
        // For example, a safe inset top of 90 returns {0, 90}. The loop over rects only logs.
        int[] res = new int[]{0, 0};

        // 获取Activity中的根视图
        DisplayCutout cutout = null;
        View decorView = NotchScreenHandler.findActivity(context).getWindow().getDecorView();
        WindowInsets windowInsets = null;
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                cutout = windowInsets.getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects == null || rects.size() == 0) {
                        Log.i(TAG, "rects==null || rects.size()==0, is not notch screen");
                    }else {
                        Log.i(TAG, "rect size:" + rects.size());
                        for (Rect r : rects){
                            Log.i(TAG, "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop() +
                                    ", cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom() +
                                    ", cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft() +
                                    ", cutout.getSafeInsetRight():" + cutout.getSafeInsetRight() +
                                    ", cutout.rects:" + r);
                        }
                        res[0] = 0;
                        res[1] = cutout.getSafeInsetTop();
                    }
                }
            }
        }
        return res;
    }

    //判断是否是全面屏手势模式
    public static boolean isGestureMode(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Looks up the framework integer resource by name; getIdentifier gives 0 when it is
            // absent, and value 2 is treated as gesture mode. Below API 29 this always returns
            // false.
            int resourceID = context.getResources().getIdentifier("config_navBarInteractionMode", "integer", "android");
            Log.i(TAG, "checkGestureMode resourceID: "+resourceID);
            if (resourceID > 0) {
                int mode = context.getResources().getInteger(resourceID);
                Log.i(TAG, "checkGestureMode mode: "+mode);
                if (mode == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    //Android P
    public static void initScreenParam_P(final Context context,  final Window window){
        // Nothing is measured here; all fields are written inside the listener, so they are set
        // only when the framework dispatches insets to the decor view.
        if (null == window) {
            return ;
        }
        //Activity的根视图
        View decorView = NotchScreenHandler.findActivity(context).getWindow().getDecorView();
        decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // The cutout is read from the root insets rather than the insets argument,
                // matching what getNotchSize_P and getNotchPos_P read.
                DisplayCutout cutout = decorView.getRootWindowInsets().getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects == null || rects.size() == 0) {
                        // A cutout with no rects clears isNotchScreen but leaves notchSize,
                        // notchInfoStr and isSystemNotchAreaShowing as they were.
                        isNotchScreen = false;
                        Log.i(TAG, "Android P but not notch screen!");
                    } else {
                        isNotchScreen = true;
                        isSystemNotchAreaShowing = true;
                        Log.i(TAG, "Android P notch screen!");
                        notchSize = NotchScreenHandler.getNotchSize_P(context);
                        notchInfoStr = NotchScreenHandler.getNotchPos_P(context);

                        //刘海使用
                        NotchScreenHandler.useNotch_P(window);

                        // This updates isNotchSettingsOn_HW only when isEMUI passes, and that
                        // check starts a getprop process on every insets dispatch that finds a
                        // notch.
                        NotchScreenHandler.checkNotchAreaShowing_P(context);
                    }
                    // Gesture mode is checked whether or not rects were found, but only when a
                    // cutout object exists.
                    if (NotchScreenHandler.isGestureMode(context)){
                        Log.i(TAG, "全屏手势模式");
                        //仅适用于Android Q 和 之后的version
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // getSystemWindowInsets returning Insets needs API 29, which is why
                            // this sits behind the Q check.
                            Insets systemInsets = insets.getSystemWindowInsets();
                            if (systemInsets != null) {
                                androidBottomGestureBounds = systemInsets.bottom;
                                Log.i(TAG, "Android Q gesture bottom: "+ systemInsets.bottom);
                            }else {
                                Log.i(TAG, "全屏手势模式insets = null");
                            }
                        }else {
                            Log.i(TAG, "全屏手势模式 SDK<29");
                        }
                    }else {
                        Log.i(TAG, "非全屏手势模式");
                    }
                }else {
                    isNotchScreen = false;
                    Log.i(TAG, "Android P but not notch screen!");
                }
                // A custom listener replaces the view's own insets handling, so passing insets to
                // v.onApplyWindowInsets keeps the default layout behaviour.
                return v.onApplyWindowInsets(insets);
            }
        });
    }


    /**
     * On a non-EMUI device this does nothing.
     */
    public static void checkNotchAreaShowing_P(Context context){
        if (isEMUI()) {
            checkNotchAreaShowing_HW_P(context);
            return;
        }
    }

    public static void checkNotchAreaShowing_HW_P(Context context){
        // A missing setting reads as 0. For example, a stored value of 1 makes
        // isNotchSettingsOn_HW false, and any nonzero value does the same.
        int storedNotchState = Settings.Secure.getInt(
                context.getContentResolver(),
                "display_notch_status", 0);
        /**
         * <li>Value: 0; 缺省状态，显示顶部有凹角
         * <li>Value: 1; 用户选择隐藏区域，显示顶部无凹角
         */
        Log.i(TAG, "display_notch_status:" + storedNotchState);
        if (storedNotchState == 0) {
            isNotchSettingsOn_HW = true;
        }else {
            isNotchSettingsOn_HW = false;
        }
    }
    
    // ******************************************MIUI**********************************************
    
    public static boolean hasNotchScreen_MIUI(Context context) {
    	// Returns false for a null context or a missing resource; otherwise the framework integer
    	// resource config_MiuiMaxAspectRatio is read as a string and must equal "2.0" exactly.
    	boolean ret = false;
    	if (null == context)
    		return ret;
    	
		int resourceId = context.getResources().getIdentifier("config_MiuiMaxAspectRatio", "integer", "android");
		if( resourceId != 0 ) {
			String value = context.getResources().getString(resourceId);
			if(!TextUtils.isEmpty(value)) {
				if(value.equals("2.0"))
					ret = true;
			}
		}
		return ret;
	}
	
	public static int[] getNotchSize_MIUI(Context context) {
		// The width comes from notch_width, or stays 0. The height comes from notch_height,
		// falling back to status_bar_height and then 0; getDimensionPixelSize converts each value
		// to pixels.
		int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
		int resourceId2 = context.getResources().getIdentifier("notch_height", "dimen", "android");
		int[] res = new int[]{0, 0};
		if (resourceId > 0) {
			res[0] = context.getResources().getDimensionPixelSize(resourceId);
		}
		if (resourceId2 > 0) {
			res[1] = context.getResources().getDimensionPixelSize(resourceId2);
		}else {
			resourceId2 = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId2 > 0) {
				res[1] = context.getResources().getDimensionPixelSize(resourceId2);
			}
		}
		return res;
	}
    
    public static void initScreenParam_MIUI(Context context,  Window window){
    	if(null == window)
    		return ;
		if(hasNotchScreen_MIUI(context)) {
			Log.i(TAG, "MIUI notch screen!");
			isNotchScreen = true;
			notchSize = getNotchSize_MIUI(context);

			// The global force_black setting defaults to 0 when absent; only 0 leads to a layout
			// request, and any other value leaves isSystemNotchAreaShowing untouched.
			int forceBlack = Settings.Global.getInt(context.getContentResolver(),
					"force_black", 0);
			Log.i(TAG, "forceBlack:" + forceBlack);
			if (forceBlack == 0) {
				Log.i(TAG, "MIUI notch area default");
				// From P on, the standard cutout mode is used and the method returns before the
				// reflective call.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					useNotch_P(window);
					isSystemNotchAreaShowing = true;
					Log.i(TAG, "MIUI use notch screen in Android P");
					return;
				}
				try {
					// Exception if the rom has no addExtraFlags
					Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
					// 0x00000100：把内容放到刘海里面
					addExtraFlags.invoke(window, 0x00000100 | 0x00000200);
					// getMethod throws if Window lacks addExtraFlags, so the catch below is the
					// path for ROMs without it.
					Log.i(TAG, "MIUI use notch screen");
					isSystemNotchAreaShowing = true;
				} catch (Exception e) {
					isSystemNotchAreaShowing = false;
					Log.e(TAG, "MIUI addExtraFlags not found.");
				}
			} else
				Log.i(TAG, "MIUI notch area hide");
        } else {
			Log.i(TAG, "not MIUI notch screen!");
		}
    }
    
    // ******************************************huawei**********************************************
    
	private static boolean hasNotchScreen_HW(Context context) {
		// Loads the class through the app's class loader and invokes its static hasNotchInScreen;
		// the receiver is ignored for a static method. Any exception or error yields false.
		try {
			ClassLoader cl = context.getClassLoader();
			Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
			return (boolean) get.invoke(hwNotchSizeUtil);
		} catch (Exception e) {
			Log.e(TAG, "hasNotchInScreen Exception");
		} catch (Throwable e) {
		}
		return false;
	}
	
	public static int[] getNotchSize_HW(Context context) {
		int[] res = new int[] {0, 0};
		try {
			ClassLoader cl = context.getClassLoader();
			Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = hwNotchSizeUtil.getMethod("getNotchSize");
			// The array from the reflected getNotchSize is returned as is; on any failure the
			// caller gets {0, 0}.
			return (int[]) get.invoke(hwNotchSizeUtil);
		} catch (Exception e) {
			Log.e(TAG, "getNotchSize Exception");
		} catch (Throwable e) {
			Log.e(TAG, "getNotchSize NoSuchMethodException");
		}
		return res;
	}
    
    private static void initScreenParam_HW(Context context,  Window window){
    	if(null == window)
    		return ;

		if(hasNotchScreen_HW(context)) {
			Log.i(TAG, "huawei notch screen!");
			isNotchScreen = true;
			notchSize = getNotchSize_HW(context);

			// Reads the same display_notch_status setting as checkNotchAreaShowing_HW_P but only
			// branches on it; isNotchSettingsOn_HW is not written here.
			int storedNotchState = Settings.Secure.getInt(
					context.getContentResolver(),
					"display_notch_status", 0);
			/**
			 * <li>Value: 0; 缺省状态，显示顶部有凹角
			 * <li>Value: 1; 用户选择隐藏区域，显示顶部无凹角
			 */
			Log.i(TAG, "display_notch_status:" + storedNotchState);
			if (storedNotchState == 0) {
				Log.i(TAG, "huawei notch area default");
				WindowManager.LayoutParams attributes = window.getAttributes();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					useNotch_P(window);
					isSystemNotchAreaShowing = true;
					Log.i(TAG, "huawei use notch screen in Android P");
					return;
				}
				try {
					// Below P, FLAG_NOTCH_SUPPORT is added through a LayoutParamsEx built around
					// the window's current attributes; any reflection failure sets
					// isSystemNotchAreaShowing to false.
					Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
					Constructor<?> con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
					Object layoutParamsExObj = con.newInstance(attributes);
					Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
					method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
					Log.i(TAG, "huawei use notch screen");
					isSystemNotchAreaShowing = true;
				} catch (Exception e) {
					isSystemNotchAreaShowing = false;
					Log.e(TAG, "huawei add notch screen flag api error");
				}
			} else
				Log.i(TAG, "huawei notch area hide");
		} else
			Log.i(TAG, "not huawei notch screen!");

    }
    
    // ******************************************OPPO**********************************************
    
	public static boolean hasNotchScreen_OPPO(Context context) {
		// Detection rests only on the PackageManager reporting this system feature.
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	public static int[] getNotchSize_OPPO(Context context) {

		// 固定值，无法获取准确的值
		int width = 0;
		// The size is fixed at {0, 80} for every matching device.
		int height = 80;
		return new int[] { width, height };
	}
    
    private static void initScreenParam_OPPO(Context context, final Window window){
    	if(null == window)
    		return ;

		if(hasNotchScreen_OPPO(context)) {
			Log.i(TAG, "OPPO notch screen!");
			isNotchScreen = true;
			notchSize = getNotchSize_OPPO(context);

			Log.i(TAG, "OPPO BUILD.VERSION:" + Build.VERSION.SDK_INT);
			// Below KITKAT the notch is dropped. From P the cutout mode is used. In between, the
			// immersive flags are re-applied whenever the bars come back.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Log.i(TAG, "Android system version is lower than 4.4, not notch");
				isNotchScreen = false;
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				useNotch_P(window);
				Log.i(TAG, "OPPO use notch screen in Android P");
			} else {
				// The listener only reacts to later changes; when visibility becomes
				// SYSTEM_UI_FLAG_VISIBLE, meaning no flags set, the full-screen flags are applied
				// again.
				window.getDecorView().setOnSystemUiVisibilityChangeListener(
						new View.OnSystemUiVisibilityChangeListener() {
							@Override
							public void onSystemUiVisibilityChange(int visibility) {
								Log.i(TAG, "OPPO onSystemUiVisibilityChange visibility: " + visibility);
								if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
									setFullScreenWithSystemUi(window);
								}
							}
						});
			}
			Log.i(TAG, "OPPO use notch screen");
			// Reached in all three version branches, including the one that clears isNotchScreen.
			isSystemNotchAreaShowing = true;
		} else
			Log.i(TAG, "not OPPO notch screen!");
    }

	public static void setFullScreenWithSystemUi(Window window) {
		int option = 0;

		// Below JELLY_BEAN, option stays 0, which clears all system UI flags. Sticky immersive is
		// added only from KITKAT on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// This work only for android 4.1+
			option |= View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// This only work for android 4.4+
			option |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		// setSystemUiVisibility replaces the whole flag set, so any other system UI flags on the
		// decor view are cleared.
		window.getDecorView().setSystemUiVisibility(option);
	}
	
	// ******************************************SmartisanOS**********************************************
	
	private static boolean hasNotchScreen_SmartisanOS(Context context) {
		try {
			// Invokes the static isFeatureSupport(1) reflectively; any exception is logged with
			// its message and yields false.
			Class<?> displayUtilsSmtCls = Class.forName("smartisanos.api.DisplayUtilsSmt");
			Method isFeatureSupport = displayUtilsSmtCls.getMethod("isFeatureSupport",int.class);
			return (boolean) isFeatureSupport.invoke(displayUtilsSmtCls,1);
		} catch (Exception e) {
			Log.i(TAG, "Smartisanos"+e.getMessage());
		}
		return false;
    }
	
	public static int[] getNotchSize_SmartisanOS(Context context) {
		// The size is fixed at {100, 82} for every matching device.
		return new int[]{100, 82};
	}
   
	private static void initScreenParam_SmartisanOS(Context context, Window window){
    	if(null == window)
    		return ;
    	
		// This path records fields only; the window is used just for the null check and its layout
		// is never changed.
		if(hasNotchScreen_SmartisanOS(context)) {
			Log.i(TAG, "SmartisanOS notch screen!");
			isNotchScreen = true;
			notchSize = getNotchSize_SmartisanOS(context);
			Log.i(TAG, "SmartisanOS use notch screen");
			isSystemNotchAreaShowing = true;
        } else
			Log.i(TAG, "not SmartisanOS notch screen!");
    }
	
	// ******************************************VIVO**********************************************
	
	//VIVO
	public static boolean hasNotchScreen_VIVO(Context context) {
		
		// Calls the static isFeatureSupport reflectively with 0x00000020; any exception is
		// swallowed and yields false.
		try {
			ClassLoader cl = context.getClassLoader();
			Class<?> ftFeatureCls = cl.loadClass("android.util.FtFeature");
			Method get = ftFeatureCls.getMethod("isFeatureSupport", int.class);
			return (boolean) get.invoke(ftFeatureCls, 0x00000020);
		} catch (Exception e) {
		}
		return false;
	}

	public static int[] getNotchSize_VIVO(Context context) {
		int[] res = new int[] {0, 0};
		try {
			// 100dp x 27dp
			res[0] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					100f, context.getResources().getDisplayMetrics());
			res[1] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					27f, context.getResources().getDisplayMetrics());
		} catch (Exception e) {
			Log.e(TAG, "Can not get Vivo notch size");
		}
		return res;
		
	}
	
	private static void initScreenParam_VIVO(Context context, final Window window){
    	if(null == window)
    		return ;
    	
		if(hasNotchScreen_VIVO(context)) {
			Log.i(TAG, "VIVO notch screen!");
			isNotchScreen = true;
			notchSize = getNotchSize_VIVO(context);
			// Set before the version branch, so both the P path and the listener path report the
			// notch area as showing.
			isSystemNotchAreaShowing = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				useNotch_P(window);
				Log.i(TAG, "VIVO use notch screen in Android P");
				return;
			}
			// Below P, the same re-apply-on-visible listener as the OPPO path is installed; no
			// flags are applied until system UI visibility changes.
			window.getDecorView().setOnSystemUiVisibilityChangeListener(
					new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							Log.i(TAG, "VIVO onSystemUiVisibilityChange visibility: " + visibility);
							if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
								setFullScreenWithSystemUi(window);
							}
						}
					});
        } else
			Log.i(TAG, "not VIVO notch screen!");
    }
}
