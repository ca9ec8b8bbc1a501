/*
 * Integer result codes passed as the type argument of onResult and delivered unchanged to
 * MelraRiaListener, grouped into numeric ranges by feature. Every value here is distinct, so a
 * listener can tell each code apart by value alone, and a new code must avoid all existing
 * numbers.
 */
package com.melraria.core;

public class U7Code {
    /**
     * Core SDK results use 1 to 21; MelraRiaProxy sends 1, 2 and 11 from onInitSuccess, onInitFail
     * and onSwitchLoginSuccess.
     */
    public static final int SDK_INIT_SUCCESS = 1;
    public static final int SDK_INIT_FAIL = 2;
    public static final int SDK_LOGIN_SUCCESS = 3;
    public static final int SDK_LOGIN_RESULT = 4;
    public static final int SDK_LOGIN_FAIL = 5;
    public static final int SDK_PAY_SUCCESS = 6;
    public static final int SDK_PAY_FAIL = 7;
    public static final int SDK_PAY_USER_EXIT = 8;
    public static final int SDK_LOGIN_OUT = 9; //登陆退出
    public static final int SDK_XFYUN_SPEECH = 10;
    public static final int SDK_SWITCHLOGIN_SUC = 11;
    public static final int SDK_EXIT = 12; //游戏内退出
    public static final int SDK_LOGIN_TOKEN = 13; //登陆token返回
    public static final int SDK_CPLOGIN_FAIL = 14; //cp登陆失败
    public static final int SDK_PHOTO_SUC = 15; //选择照片成功，返回地址
    public static final int SDK_PHOTO_DOWN_SUC = 16; //选择照片成功，返回地址
    public static final int TAPTAP_LOGIN = 17;
    public static final int TAPTAP_LOGIN_FAIL = 18; //TapTap登录取消
    public static final int TAPTAP_BIND = 19;  //TapTap绑定Openid掉起
    public static final int TAPTAP_PROFILE = 20; //TapTap 获取tapprofile
    public static final int TAPTAP_TESTQUALIFICATION = 21; //TapTap 获取tap账号资格

    public static final int JOIN_QQ_GROUP_FAIL = 30; //加群失败

    /**
     * 3001 to 3005 form their own block, kept apart from the small result codes above.
     */
    public static final int SUBMIT_TYPE_LOGIN = 3001;
    public static final int SUBMIT_TYPE_CREATE = 3002;
    public static final int SUBMIT_TYPE_LEVELUP = 3003;
    public static final int SUBMIT_TYPE_EXIT = 3004;
    public static final int SUBMIT_TYPE_SERVER = 3005;
    //性能提升
    public static final int SDK_DEVICE_ADAPTERH = 4001;
    public static final int SDK_SAVE_PNG = 4002;
    public static final int SDK_DEVICE_INFO = 4003;

    /**
     * 5001 to 5003, and 6001 to 6006 below, follow the same grouping by thousands as the blocks
     * above.
     */
    public static final int EXT_RESTART = 5001;
    public static final int EXT_GET_CLIPBOARD = 5002;
    public static final int EXT_SET_CLIPBOARD= 5003;
    //toponad
    public static final int TopOnAdFailed = 6001;
    public static final int TopOnAdRewardSuc = 6002;
    public static final int TopOnAdRewardFail = 6003;
    public static final int TopOnAdRewardClosed = 6004;
    public static final int TopOnAdPlayStart = 6005;

    public static final int TopOnAdPlayEnd = 6006;
    // Activity生命周期
    public static final int SDK_ACTIVITY_ONCREATE = 101;
    public static final int SDK_ACTIVITY_ONPAUSE = 102;
    public static final int SDK_ACTIVITY_ONRESUME = 103;
    // 第三方登录
    public static final int THIRD_LOGIN_QQ_SUCCESS = 10101; //qq 登录成功
    public static final int THIRD_LOGIN_QQ_CANCEL = 10102; //qq 取消状态
    public static final int THIRD_LOGIN_QQ_FAIL = 10103; //qq 登录失败
    public static final int THIRD_LOGIN_QQ_USER_INFO = 10104; //qq 用户信息
    public static final int THIRD_LOGIN_WX_SUCCESS = 10201; //微信 登录成功
    public static final int THIRD_LOGIN_WX_CANCEL = 10202; //微信 取消
    public static final int THIRD_LOGIN_WX_FAIL = 10203; //微信 失败
    public static final int THIRD_LOGIN_WX_NOT_APP_INSTALLED = 10204; //未安装微信

    /**
     * 4102 and 8000 sit outside the neighbouring blocks, so check existing values before adding a
     * code near them.
     */
    public static final int GME_SDK_PERMISSION = 4102;
    public static final int GME_SDK_HASPERMISSION = 8000;

    public static final int TAKE_PHOTO_SELECTED = 9101;        //照相或者相册返回 成功
    public static final int TAKE_PHOTO_SELECTED_CANCEL = 9102; //照相或者相册返回 失败

    /**
     * 9000 and 9999 are the lowest and highest push values, and the push codes themselves use 9001
     * to 9005.
     */
    public static final int PUSH_BEGIN = 9000;              // 开始
    public static final int PUSH_BIND_ACCOUNT = 9001;       // 绑定账号
    public static final int PUSH_UNREGISTER = 9002;         // 退出账号
    public static final int PUSH_GET_TOKEN = 9003;          // 获取token
    public static final int PUSH_BIND_ACCOUNT_SUC = 9004;   // 账号绑定成功
    public static final int PUSH_BIND_ACCOUNT_FAIL = 9005;  // 账号绑定失败
    public static final int PUSH_END = 9999;                // 结束
}
