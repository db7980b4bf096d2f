/*
 * Picks the third-party login implementation for a login type.
 */
package cn.mividor.gyyxsdk.utils.third.login;

import android.content.Context;

import cn.mividor.gyyxsdk.GyyxListener;

/**
 * 按登录类型创建第三方登录
 */
public class ThirdLoginFactory {

    public static LoginBaseProduct getInstance(ThirdLoginEnum thirdLoginEnum, Context context, GyyxListener listener) {
        // Only WECHAT gives the WeChat product. Every other value, including null, falls through
        // to QQ.
        if (thirdLoginEnum == ThirdLoginEnum.WECHAT) {
            return new LoginWeChatProduct(context, listener);
        }
        return new LoginQQProduct(context, listener);
    }
}
