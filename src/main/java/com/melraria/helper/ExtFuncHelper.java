/*
 * Runs app-level extension requests for the game: relaunching the app, and copying text to or
 * reading it from the system clipboard. u7Init must run first, because every action uses the
 * stored context, and the restart path also casts that context to Activity. extFunc picks the
 * action from the code. A clipboard read reports back through MelraRiaProxy.onResult instead of
 * returning a value.
 */
package com.melraria.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.melraria.core.MelraRiaProxy;
import com.melraria.core.U7Code;
import com.melraria.core.base.IComponent;
import com.melraria.core.base.IUnityPlayer;

import java.util.Objects;

public class ExtFuncHelper implements IComponent {


    /**
     * Created by the first getInstance call and reused after that.
     */
    private static ExtFuncHelper _instance;

    /**
     * Set only when the context given to u7Init implements IUnityPlayer; otherwise it stays null.
     */
    IUnityPlayer unityPlayer ;

    public static ExtFuncHelper getInstance() {
        if (_instance == null) {
            _instance = new ExtFuncHelper();
        }
        return _instance;
    }


    /**
     * Holds whatever context u7Init received; doRestart casts it to Activity, so a non-Activity
     * context makes that path throw ClassCastException.
     */
    private Context activity;


    @Override
    public void u7Init(Context context) {
        activity = context;
        if (context instanceof IUnityPlayer) {
            unityPlayer = (IUnityPlayer) context;
        }
    }


    /**
     * Starts a thread that starts this package's own launch intent with CLEAR_TOP and then kills
     * the current process, while the calling thread finishes the activity.
     */
    public void doRestart(int Ntime) {
        new Thread() {
            @Override
            public void run() {
                Intent i = ((Activity) activity).getBaseContext().getPackageManager().
                        getLaunchIntentForPackage(((Activity) activity).getBaseContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);
                // Killing the process after startActivity discards all in-memory state, including
                // static singletons such as this one.
                Process.killProcess(Process.myPid());
            }
        }.start();
        ((Activity) activity).finish();
    }

    /**
     * 5001 restarts, 5002 reads the clipboard and 5003 writes data to it. Any other code does
     * nothing.
     */
    public void extFunc(int code, String data) {
        if (U7Code.EXT_RESTART == code) {
            // A blank data becomes "0". data must not be null, and a non-numeric value throws
            // NumberFormatException.
            if ("".equals(data.trim())) data = "0";

            doRestart(Integer.parseInt(data));
        } else if (U7Code.EXT_SET_CLIPBOARD == code) {
            setClipboard(data);
        } else if (U7Code.EXT_GET_CLIPBOARD == code) {
            getClipboard();
        }
    }

    private void  UnitySendMessage (String objectName, String methodName, String message) {
        if (unityPlayer != null) {
            unityPlayer.UnitySendMessage(objectName, methodName, message);
        }
    }

    private void setClipboard(String data) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, data));
    }


    private void getClipboard() {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cmb.getPrimaryClip();
        // An empty or missing clip sends no result, so the caller gets no callback in that case.
        // Only the first item is read, and Objects.toString keeps a null text as null.
        if (clipData != null && clipData.getItemCount() > 0) {
            MelraRiaProxy.onResult(U7Code.EXT_GET_CLIPBOARD, Objects.toString(clipData.getItemAt(0).getText(), null));
        }
    }

}
