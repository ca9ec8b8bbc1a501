/*
 * Component contract for a channel's sign-in and payment: login, switching and logout, paying with
 * PayParams, game event reports, exit, user centre and coded extra calls.
 */
package com.melraria.core.base;

import com.melraria.core.data.PayParams;
import com.melraria.core.data.UserParams;

/**
 * <pre>
 *     desc   : 登录支付
 * </pre>
 */
public interface IUserPay extends IComponent {

    void login(int loginType);

    void switchLogin();

    void logout(int isSwitch);

    void pay(PayParams payParams);

    void onEventData(int eventType, UserParams param);

    void onExitGame();

    void showUserCenter();

    void extFunc(int code, String jsonParams);

}
