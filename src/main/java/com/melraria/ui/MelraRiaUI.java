package com.melraria.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melraria.util.SpUtil;

/**
 * SDK 界面: the privacy agreement shown until the user agrees.
 */
public class MelraRiaUI {

    private static MelraRiaUI _instance;

    private AlertDialog privacyDialog;
    private Context privacyContext;

    public static MelraRiaUI getInstance() {
        if (_instance == null) {
            _instance = new MelraRiaUI();
        }
        return _instance;
    }

    /**
     * Only the agree button closes the dialog; agreeing is kept as 1 under "yinsixieyi". A call
     * while it shows on the same activity opens no second one, and a destroyed activity gets none.
     */
    public void showPrivacyShowDialog(final Context context) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (privacyDialog != null && privacyDialog.isShowing() && privacyContext == context) {
            return;
        }
        privacyContext = context;
        privacyDialog = new AlertDialog.Builder(context)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎来到本游戏！在使用前，请仔细阅读《用户协议》与《隐私政策》。"
                        + "我们会收集设备标识、应用版本等信息，用于账号登录、支付与游戏服务，"
                        + "不会用于其他用途。点击“同意”即表示您已阅读并同意上述协议。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SpUtil.setSpInt(context, "yinsixieyi", 1);
                        dialog.dismiss();
                    }
                })
                .create();
        privacyDialog.show();
    }
}
