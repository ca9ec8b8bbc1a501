/*
 * Robolectric tests for the account and payment path. Helper calls such as login, pay, submit data
 * and extFunc reach the "login_pay" plugin, whose actions show up in the "NoneUserPay" logs, and
 * results come back to Unity as JSON messages keyed by a numeric code that unityMessage reads.
 * Each test starts the game activity first and then idles the main looper, so that posted dialog
 * work and callbacks run. Some tests replace the SimpleLoginPay singleton or add to
 * PluginFactory's plugin map by reflection, which changes who handles a call.
 */
package com.melraria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.widget.EditText;

import com.melraria.core.PluginFactory;
import com.melraria.core.base.IComponent;
import com.melraria.core.base.IPay;
import com.melraria.core.data.PayParams;
import com.melraria.core.impl.MelraRiaUserPay;
import com.melraria.helper.ExtFuncHelper;
import com.melraria.helper.SdkHelper;
import com.melraria.helper.U7UserHelper;
import com.melraria.plugin.SimpleLoginPay;
import com.renrenex.unity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountPayTest extends SdkTestBase {

    /**
     * An order with every field PayParams reads; tests add an sdkId to it to change where the
     * order is routed.
     */
    private static final String ORDER = "{\"orderId\":\"o-77\",\"productName\":\"60钻石\",\"amount\":600,\"roleId\":\"r1\","
            + "\"serverId\":3,\"serverIp\":\"localhost\",\"serverPort\":9000,\"waresid\":\"w1\",\"customInfo\":\"c1\"}";

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void loginViewSendsTheTypedAccountAsCode4() throws Exception {
        startGame();
        // Dialogs may already be showing after start, so the test counts from this baseline.
        int shown = ShadowDialog.getShownDialogs().size();
        U7UserHelper.login();
        idleMain();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog login = latestDialog();
        // The login dialog's custom view is the account EditText itself.
        EditText account = (EditText) shadowOf(login).getView();

        // Confirming with an empty account keeps the dialog open and sends no code 4.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(login.isShowing());
        assertNull(unityMessage(4));

        // The account is trimmed before it is sent, so " player1 " arrives as "player1" in
        // data.account.
        account.setText(" player1 ");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(login.isShowing());
        assertEquals("player1", unityMessage(4).getJSONObject("data").getString("account"));

        // SdkHelper.Login opens a fresh login dialog, the second one since the baseline.
        SdkHelper.Login();
        idleMain();
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loginSessionThatIsNotJsonGivesLoginFailure() throws Exception {
        // Swaps in a login plugin whose view finishes at once with code 4 and the non-JSON text
        // "cancel". The SDK then sends code 5 with that text as data, and no code 4.
        ReflectionHelpers.setStaticField(SimpleLoginPay.class, "_instance", new SimpleLoginPay() {
            @Override
            public void showLoginView(Activity activity, IPlugCallBack callBack) {
                callBack.onFinish(4, "cancel");
            }
        });
        startGame();
        U7UserHelper.login();
        idleMain();
        assertEquals("cancel", unityMessage(5).getString("data"));
        assertNull(unityMessage(4));
    }

    @Test
    public void accountCallsReachTheLoginPayPlugin() {
        startGame();
        SdkHelper.LoginOut();
        U7UserHelper.switchAccount();
        U7UserHelper.ShowUserCenter();
        // Logout, switch account and user center each reach the plugin, which is checked through
        // its log lines.
        assertTrue(logs("NoneUserPay").containsAll(java.util.Arrays.asList("logout", "switchLogin", "showUserCenter")));
    }

    @Test
    public void payShowsTheOrderAndAnswersUnpaid() throws Exception {
        startGame();
        SdkHelper.Pay(ORDER);
        idleMain();
        AlertDialog pay = latestDialog();
        String shown = shadowOf(pay).getMessage().toString();
        // The pay dialog shows the product name, the amount and the order ID.
        assertTrue(shown, shown.contains("60钻石") && shown.contains("600") && shown.contains("o-77"));

        // Declining the order sends code 7 with the orderId and no code 6.
        pay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMain();
        assertEquals("o-77", unityMessage(7).getJSONObject("data").getString("orderId"));
        assertNull(unityMessage(6));

        // With an sdkId but no other payer, the login_pay plugin still takes the order.
        SdkHelper.Pay(new JSONObject(ORDER).put("sdkId", "other").toString());
        idleMain();
        assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("o-77"));
        assertTrue(latestDialog().isShowing());
    }

    /**
     * A minimal payer that records the order IDs it is handed, so a test can see which orders were
     * routed to it.
     */
    static class OtherPayer implements IComponent, IPay {
        final List<String> orders = new ArrayList<>();

        @Override
        public void u7Init(Context context) {
        }

        @Override
        public void pay(PayParams payParams) {
            orders.add(payParams.getOrderId());
        }
    }

    @Test
    public void payWithAnSdkIdGoesToTheOtherPayersInstead() throws Exception {
        OtherPayer other = new OtherPayer();
        // Registers OtherPayer under "other" before the game starts. An order whose sdkId is
        // "other" then goes only to it: no pay dialog is shown and no code 7 is sent.
        ReflectionHelpers.<Map<String, Object>>getStaticField(PluginFactory.class, "plugins").put("other", other);
        startGame();
        int shown = ShadowDialog.getShownDialogs().size();
        SdkHelper.Pay(new JSONObject(ORDER).put("sdkId", "other").toString());
        idleMain();
        assertEquals(Collections.singletonList("o-77"), other.orders);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertNull(unityMessage(7));
    }

    @Test
    public void roleDataAndExtFunctionsReachThePlugin() {
        startGame();
        SdkHelper.SubmitData(3001, "{\"roleId\":\"r1\"}");
        SdkHelper.ExtFunc(42, "{\"k\":1}");
        idleMain();
        // The plugin logs submitted data as "onEventData>" plus the type, and ext calls as
        // "extFunc:" plus the ID and the JSON.
        assertTrue(logs("NoneUserPay").contains("onEventData>3001>"));
        assertTrue(logs("NoneUserPay").contains("extFunc:42>>{\"k\":1}"));
    }

    @Test
    public void backKeyAndBackPressAskThePluginToExit() {
        MainActivity activity = startGame();
        // Back key sends one onExitGame, the menu key adds none, and onBackPressed adds a second
        // after the looper is idled.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, java.util.Collections.frequency(logs("NoneUserPay"), "onExitGame"));
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(1, java.util.Collections.frequency(logs("NoneUserPay"), "onExitGame"));
        activity.onBackPressed();
        idleMain();
        assertEquals(2, java.util.Collections.frequency(logs("NoneUserPay"), "onExitGame"));
    }

    @Test
    public void clipboardIsSetAndReadBackAsCode5002() throws Exception {
        startGame();
        // With nothing set yet, reading the clipboard through 5002 sends no message.
        ExtFuncHelper.getInstance().extFunc(5002, "");
        assertNull(unityMessage(5002));

        // Function 5003 puts the text on the clipboard, and 5002 sends it back as data.
        ExtFuncHelper.getInstance().extFunc(5003, "兑换码-42");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("兑换码-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ExtFuncHelper.getInstance().extFunc(5002, "");
        assertEquals("兑换码-42", unityMessage(5002).getString("data"));

        // Styled clipboard text is sent back as its plain string.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, new SpannableString("styled")));
        ExtFuncHelper.getInstance().extFunc(5002, "");
        assertEquals("styled", unityMessage(5002).getString("data"));
    }

    @Test
    public void restartRelaunchesTheGame() throws Exception {
        MainActivity activity = startGame();
        // Function 5001 finishes the activity and relaunches MainActivity with CLEAR_TOP.
        ExtFuncHelper.getInstance().extFunc(5001, " ");
        assertTrue(activity.isFinishing());
        Intent relaunch = null;
        // The relaunch does not show up at once, so the loop polls up to 100 times every 20 ms,
        // about two seconds, before it gives up.
        for (int i = 0; i < 100 && relaunch == null; i++) {
            Thread.sleep(20);
            relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(relaunch);
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void apkUpdateHandsTheUrlToTheDownloadManager() {
        startGame();
        // One DownloadManager request is queued, carrying the URL exactly as given.
        MelraRiaUserPay.getInstance().downloadApk("http://localhost/game-1.1003.15.apk");
        idleMain();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        assertEquals(1, shadow.getRequestCount());
        assertEquals("http://localhost/game-1.1003.15.apk", shadowOf(shadow.getRequest(0)).getUri().toString());
    }
}
