/*
 * Issues the two third-party login requests, config lookup and token exchange, and keeps
 * per-platform values in local storage. Both requests always use POST, unlike AccountModel, which
 * chooses the method from UrlEnum. The WeChat and QQ appid keys survive AccountModel.cleanAll. The
 * saved login type and value for each platform are removed on logout.
 */
package cn.mividor.gyyxsdk.model;

import android.content.Context;

import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.utils.data.nativedata.SharepreferenceEnum;
import cn.mividor.gyyxsdk.utils.third.login.ThirdLoginEnum;

import java.util.HashMap;

/**
 * 第三方登录（微信、QQ）的请求和本地保存的第三方参数
 */
public class ThirdLoginModel extends BaseModel {

    public ThirdLoginModel(Context context) {
        super(context);
    }

    /**
     * 获取第三方登录配置（返回 appid），type 为 ThirdLoginEnum 的值
     */
    public void loadThirdChannelParams(GyyxModelListener listener, ThirdLoginEnum thirdLoginEnum) {
        HashMap<String, String> param = getBaseRequestMap();
        // type comes from the enum's getTypeValue, so the same value names the platform in both
        // requests.
        param.put("type", thirdLoginEnum.getTypeValue());
        postRequest(UrlEnum.SDK_THIRD_LOGIN_CONFIG, param, listener);
    }

    /**
     * 把第三方授权结果换成平台 token：loginType 为 "code"，loginValue 为微信 code 或 QQ 授权的 JSON
     */
    public void loadThirdLoginToken(ThirdLoginEnum thirdLoginEnum, String loginType, String loginValue,
                                    GyyxModelListener listener) {
        HashMap<String, String> param = getBaseRequestMap();
        param.put("type", thirdLoginEnum.getTypeValue());
        param.put("loginType", loginType);
        param.put("loginValue", loginValue);
        // The platform-specific value is sent as the caller gives it. For WeChat that is the code,
        // and for QQ the whole authorisation JSON.
        postRequest(UrlEnum.SDK_THIRD_UPLOAD_TOKEN, param, listener);
    }

    public String loadWeChatAppId() {
        return getSystemData(SharepreferenceEnum.WX_APPID);
    }

    /**
     * Read back by loadWeChatAppId and kept across logout.
     */
    public void saveWechatAppId(String appId) {
        saveSystemData(SharepreferenceEnum.WX_APPID, appId);
    }

    public String loadQQAppId() {
        return getSystemData(SharepreferenceEnum.QQ_APPID);
    }

    public void saveQQAppId(String appId) {
        saveSystemData(SharepreferenceEnum.QQ_APPID, appId);
    }

    /**
     * Each type and value pair mirrors the loginType and loginValue arguments of
     * loadThirdLoginToken. AccountModel.cleanAll removes them while keeping the appids.
     */
    public void saveWXLoginType(String loginType) {
        saveSystemData(SharepreferenceEnum.WX_LOGIN_TYPE, loginType);
    }

    public String getWxLoginType() {
        return getSystemData(SharepreferenceEnum.WX_LOGIN_TYPE);
    }

    public void saveWXLoginValue(String loginValue) {
        saveSystemData(SharepreferenceEnum.WX_LOGIN_VALUE, loginValue);
    }

    public String getWxLoginValue() {
        return getSystemData(SharepreferenceEnum.WX_LOGIN_VALUE);
    }

    public void saveQQLoginType(String loginType) {
        saveSystemData(SharepreferenceEnum.QQ_LOGIN_TYPE, loginType);
    }

    public String getQQLoginType() {
        return getSystemData(SharepreferenceEnum.QQ_LOGIN_TYPE);
    }

    public void saveQQLoginValue(String loginValue) {
        saveSystemData(SharepreferenceEnum.QQ_LOGIN_VALUE, loginValue);
    }

    public String getQQLoginValue() {
        return getSystemData(SharepreferenceEnum.QQ_LOGIN_VALUE);
    }
}
