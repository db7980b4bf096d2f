/*
 * Collects the keys and codes shared across the SDK: payment bundle keys, floating-button corners,
 * recharge price limits, login-page intent extras, page-close result flags, login type names and
 * verification-code request types. It also keeps mutable statics for screen width, screen height
 * and game orientation. These read 0 until their setters run, so callers must set them before use.
 */
package cn.mividor.gyyxsdk.utils.manager;

public class GyConstants {

    /**
     * Public and not final, so any code can reassign it, and readers see whatever was assigned
     * last in the process.
     */
    public static String isNativeNet = "";

    //渠道
    public static final String PAY_CLIENT_ID = "PAY_CLIENT_ID";
    //游戏id
    public static final String PAY_GAME_ID = "PAY_GAME_ID";
    //游戏订单号
    public static final String PAY_ORDER = "PAY_ORDER";
    //分服标志
    public static final String PAY_SERVER_FLAG = "PAY_SERVER_FLAG";
    //通知支付平台服务器地址
    public static final String PAY_NOTICE_URL = "PAY_NOTICE_URL";
    //支付平台用户id
    public static final String PAY_USER_ID = "PAY_USER_ID";
    //元宝单价
    public static final String PAY_SINGLE_PRICE = "PAY_SINGLE_PRICE";
    //游戏币名称
    public static final String PAY_ITEM_NAME = "PAY_ITEM_NAME";
    //购买数量
    public static final String PAY_NUM = "PAY_NUM";


    //活动悬浮按钮位置--左上
    public static final int FLOAT_LOCATION_LEFTTOP = 1;
    //活动悬浮按钮位置--右上
    public static final int FLOAT_LOCATION_RIGHTTOP = 2;
    //活动悬浮按钮位置--左下
    public static final int FLOAT_LOCATION_LEFTBOTTOM = 3;
    //活动悬浮按钮位置--右下
    public static final int FLOAT_LOCATION_RIGHTBOTTOM = 4;

    //充值金额底线
    public static final Double rechargeMinSinglePrice = 0.01d;
    //充值金额上线
    public static final Double rechargeMaxSinglePrice = 1000000d;

    //登录页面intent Flag
    public static final String INTENT_LOGIN_RESULT_FOR_JSON = "loginResultForJson";
    /**
     * Intent extra names for login results. Sender and receiver must use the same constant; for
     * example, the token travels under "token" and the user id under "userId".
     */
    public static final String INTENT_TOKEN_FLAG = "token";
    public static final String INTENT_USER_ID_FLAG = "userId";
    public static final String INTENT_ACCOUNT_MASK_FLAG = "accountMask";
    public static final String INTENT_PHONE_MASK_FLAG = "phoneMask";
    public static final String INTENT_PHONE_OR_ACCOUNT_FLAG = "phoneOrAccount";
    public static final String INTENT_LOGIN_TYPE_FLAG = "loginType";


    //关闭登录页面标志
    //登录成功关闭登录页面
    public static final int VIEW_FINISH_LOGIN_SUCCESS_FLAG = 1;
    //登录未成功关闭登录页面
    public static final int VIEW_FINISH_LOGIN_NO_SUCCESS_FLAG = 0;
    //更新密码成功关闭页面
    public static final int VIEW_FINISH_UPDATE_PASSWORD_SUCCESS_FLAG = 1;
    //注册账号成功关闭页面
    public static final int VIEW_FINISH_REGISTER_ACCOUNT_SUCCESS_FLAG = 1;
    //跳转到绑定手机号成功关闭页面
    public static final int VIEW_FINISH_BINDING_PHONE_FLAG = 2;
    //绑定手机号返回按钮
    public static final int VIEW_FINISH_BIND_PHONE_BACK_FLAG = 10;

    //登录方式
    //游客
    public static final String LOGIN_TYPE_ANONYMOUS = "visitor";
    //手机号
    public static final String LOGIN_TYPE_PHONE = "phone";
    //账号
    public static final String LOGIN_TYPE_ACCOUNT = "account";
    //微信登录
    public static final String LOGIN_TYPE_THIRD_WECHAT = "wechat";
    //QQ登录
    public static final String LOGIN_TYPE_THIRD_QQ = "qq";


    //手机号发送code时候的type
    //手机号注册的时候发送验证码
    public static final String GY_SEND_CODE_TYPE_PHONE_REGISTER = "GYSDKPhoneRegister";
    //绑定手机号时发送验证码
    public static final String GY_SEND_CODE_TYPE_BIND_PHONE = "GYSDKAuthMobilePhone";
    //找回密码时候发送验证码
    public static final String GY_SEND_CODE_TYPE_FIND_PW = "GYSDKFindPassWord";
    //修改密码时候发送验证码
    public static final String GY_SEND_CODE_TYPE_PHONE_MODIFY_PW = "GYSDKChangePassWord";
    //短信快捷登录时发送验证码
    public static final String GY_SEND_CODE_TYPE_PHONE_SMS_LOGIN = "GYSDKSmsLogin";
    //游客绑定手机号时发送验证码
    public static final String GY_SEND_CODE_TYPE_VISITORS_POSITIVE_PHONE = "GYSDKVisitorToMember";


    /**
     * Holds the same string as GY_SEND_CODE_TYPE_VISITORS_POSITIVE_PHONE, so either constant
     * produces an identical request type.
     */
    public static final String GY_SEND_CODE_TYPE_VISITOR_BINDING_PHONE = "GYSDKVisitorToMember";
    /**
     * Plain static fields with no synchronization; each int reads 0 until its setter is called.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Stored as a raw int; this class gives no meaning to it beyond what the caller of the setter
     * passes in.
     */
    private static int GAME_SCREEN_ORIENTATION;

    public static int getGAME_SCREEN_ORIENTATION() {
        return GAME_SCREEN_ORIENTATION;
    }

    public static void setGAME_SCREEN_ORIENTATION(int GAME_SCREEN_ORIENTATION) {
        GyConstants.GAME_SCREEN_ORIENTATION = GAME_SCREEN_ORIENTATION;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int screenWidth) {
        GyConstants.screenWidth = screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int screenHeight) {
        GyConstants.screenHeight = screenHeight;
    }

}
