package com.melraria.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melraria.core.MelraRiaProxy;
import com.melraria.core.U7Code;
import com.melraria.util.MelraRiaLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in and pay views of the build without a channel SDK. Sign-in takes the account name the
 * player types. Pay is a billing stand-in: it shows the order and answers unpaid when closed.
 */
public class SimpleLoginPay {
    private static final String sTag = "SimpleLoginPay";

    private static SimpleLoginPay _instance;

    public interface IPlugCallBack {
        void onFinish(int state, String session);
    }

    public static SimpleLoginPay getInstance() {
        if (_instance == null) {
            _instance = new SimpleLoginPay();
        }
        return _instance;
    }

    /**
     * The confirm button does nothing until an account name is typed; onFinish then gets
     * {"account":name} and the view closes.
     */
    public void showLoginView(Activity activity, final IPlugCallBack callBack) {
        final EditText accountInput = new EditText(activity);
        accountInput.setHint("请输入账号");
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(accountInput)
                .setCancelable(false)
                .setPositiveButton("登录", null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountInput.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    return;
                }
                dialog.dismiss();
                try {
                    callBack.onFinish(U7Code.SDK_LOGIN_RESULT, new JSONObject().put("account", account).toString());
                } catch (JSONException e) {
                    MelraRiaLog.e(sTag, "login session", e);
                }
            }
        });
    }

    /**
     * Nothing here reports success: closing the view reports SDK_PAY_FAIL with the order id.
     */
    public void showPayView(Activity activity, String price, final String orderid, String appid, String appname, String userid) {
        MelraRiaLog.i(sTag, "pay appid=" + appid + " userid=" + userid);
        new AlertDialog.Builder(activity)
                .setTitle("支付")
                .setMessage("商品：" + appname + "\n价格：" + price + "\n订单号：" + orderid)
                .setNegativeButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("orderId", orderid);
                        } catch (JSONException e) {
                            MelraRiaLog.e(sTag, "pay result", e);
                        }
                        MelraRiaProxy.onResult(U7Code.SDK_PAY_FAIL, result.toString());
                    }
                })
                .show();
    }
}
