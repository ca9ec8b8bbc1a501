/*
 * Drives QQ and WeChat sign-in through their SDK agents and checks the codes sent to Unity. For
 * QQ, the agent starts QQ's screen for a result, and the test feeds a result back to the game
 * activity. For WeChat, the agent starts WeChat from the application, and the answer arrives as an
 * intent to WXEntryActivity. An app counts as installed only after install() adds it to
 * Robolectric's package manager; without it, the agents report that it is not installed.
 */
package com.melraria;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.melraria.plugin.qq.QQSdkAgent;
import com.melraria.plugin.wx.WXSdkAgent;
import com.renrabex.roguelike.wxapi.WXEntryActivity;
import com.renrenex.unity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThirdLoginTest extends SdkTestBase {

    /**
     * Setting only the package name is enough for the package manager to list the app as
     * installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Signs in with QQ and answers QQ's screen with this result. */
    private void qqAnswers(int resultCode, Intent data) {
        install("com.tencent.mobileqq");
        MainActivity activity = startGame();
        QQSdkAgent.login();
        // This takes the launch the agent made, then checks the request code and target package it
        // used.
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11101, auth.requestCode);
        assertEquals("com.tencent.mobileqq", auth.intent.getPackage());
        // receiveResult passes the result to the activity's onActivityResult, as QQ's screen would
        // when it closes.
        shadowOf(activity).receiveResult(auth.intent, resultCode, data);
    }

    @Test
    public void qqLoginSendsTheTokenAndTheUserInfo() throws Exception {
        // A complete response yields the token message 10101 and then the user-info message 10104,
        // which carries both the openid and the token.
        qqAnswers(Activity.RESULT_OK, new Intent().putExtra("response",
                "{\"openid\":\"OPEN1\",\"access_token\":\"TOKEN1\",\"expires_in\":\"7200\"}"));

        assertEquals("TOKEN1", unityMessage(10101).getJSONObject("data").getString("access_token"));
        JSONObject userInfo = unityMessage(10104).getJSONObject("data");
        assertEquals("OPEN1", userInfo.getString("openid"));
        assertEquals("TOKEN1", userInfo.getString("access_token"));
        // QQSdkAgent is not among the statics that endProcess resets, so this test logs out
        // itself.
        QQSdkAgent.logout();
    }

    @Test
    public void qqTokenWithoutASessionGivesAUserInfoError() throws Exception {
        // With an openid but no access_token, 10101 is still sent, but the user-info step fails
        // with 10103 and sends no 10104.
        qqAnswers(Activity.RESULT_OK, new Intent().putExtra("response", "{\"openid\":\"OPEN1\"}"));
        assertTrue(unityCodes().contains(10101));
        assertTrue(unityCodes().contains(10103));
        assertNull(unityMessage(10104));
    }

    @Test
    public void qqCancelAndErrorGive10102() throws Exception {
        qqAnswers(Activity.RESULT_CANCELED, null);
        // A cancelled result gives 10102 with no data field.
        assertFalse(unityMessage(10102).has("data"));

        // The second attempt reuses the running activity through controller instead of calling
        // startGame again.
        QQSdkAgent.login();
        MainActivity activity = controller.get();
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        // A RESULT_OK that carries error_code and error_msg still counts as a failure, and the
        // error text ends up in the 10102 data.
        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_OK,
                new Intent().putExtra("error_code", -6).putExtra("error_msg", "denied"));
        assertTrue(unityMessage(10102).getString("data").contains("denied"));
    }

    @Test
    public void qqNotInstalledGives10102WithTheError() throws Exception {
        MainActivity activity = startGame();
        QQSdkAgent.login();
        // Without QQ installed, nothing is launched, and 10102 carries a not-installed text.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(unityMessage(10102).getString("data").contains("not installed"));
    }

    @Test
    public void weChatNotInstalledToastsAndGives10204() throws Exception {
        startGame();
        WXSdkAgent.login();
        // The toast reads "WeChat not installed" in Chinese.
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(10204, (int) unityCodes().get(unityCodes().size() - 1));
        // The launch is looked for on the application, because that is where the WeChat agent
        // starts its activities, as the next test also shows.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void weChatAnswerToTheEntryActivityGives10201() throws Exception {
        install("com.tencent.mm");
        startGame();
        WXSdkAgent.login();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getPackage());
        assertEquals("snsapi_userinfo", request.getStringExtra("wx_scope"));

        // Built as WeChat's answer would be: type 1, errcode 0, a code, and the wx_state echoed
        // back from the request.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wx_type", 1).putExtra("wx_errcode", 0)
                .putExtra("wx_code", "CODE9").putExtra("wx_state", request.getStringExtra("wx_state"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();

        JSONObject data = unityMessage(10201).getJSONObject("data");
        assertEquals("CODE9", data.getString("code"));
        // The data's state is "none", not the wx_state value that came back in the intent.
        assertEquals("none", data.getString("state"));
        // After handling the answer, the entry activity finishes itself.
        assertTrue(entry.isFinishing());

        // After a logout, a new login launches WeChat again, so logout leaves the agent able to
        // make a fresh request.
        WXSdkAgent.logout();
        WXSdkAgent.login();
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
    }

    @Test
    public void weChatCancelOrDenialOnANewIntentGives10202() throws Exception {
        install("com.tencent.mm");
        startGame();
        // An entry activity created with an empty intent sends nothing to Unity.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create();
        assertNull(unityMessage(10202));

        // newIntent goes through onNewIntent; errcode -2 gives 10202.
        entry.newIntent(new Intent().putExtra("wx_type", 1).putExtra("wx_errcode", -2));
        assertEquals(10202, (int) unityCodes().get(unityCodes().size() - 1));
        entry.newIntent(new Intent().putExtra("wx_type", 1).putExtra("wx_errcode", -4));
        entry.newIntent(new Intent().putExtra("wx_type", 1).putExtra("wx_errcode", -1));
        // Three non-zero errcodes give exactly two 10202 messages and no 10201, so one of -4 and
        // -1 sends no 10202.
        java.util.List<Integer> codes = unityCodes();
        assertEquals(2, java.util.Collections.frequency(codes, 10202));
        assertFalse(codes.contains(10201));
    }
}
