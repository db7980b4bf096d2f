/*
 * Builds the account requests and stores account state on the device. Each request method starts
 * from getBaseRequestMap, adds its own fields, and hashes any password with md5. It then passes
 * the map to request, which picks PUT or POST from the UrlEnum entry, and the listener receives
 * the reply. The save and load methods read and write single keys through the BaseModel
 * system-data helpers. cleanAll wipes every key except three device-level ones. saveAccountToken
 * clears the stored expiry, so a new expiry has to be saved after the token, not before.
 */
package cn.mividor.gyyxsdk.model;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.utils.MD5;
import cn.mividor.gyyxsdk.utils.TimeUtil;
import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.utils.data.nativedata.SharepreferenceEnum;

import java.util.HashMap;

/**
 * 账号相关的请求和本地保存的账号信息。
 * 密码类参数（password、oldPassword、newPassword）一律以 MD5 十六进制小写串发送，不发送明文。
 */
public class AccountModel extends BaseModel {

    public AccountModel(Context context) {
        super(context);
    }

    /**
     * UrlEnum 标为 PUT 的接口用 PUT，其余用 POST
     */
    private void request(UrlEnum url, HashMap<String, String> param, GyyxModelListener listener) {
        // String.valueOf makes the comparison work whatever type getRequestType returns. A null
        // request type becomes "null" and so goes to POST.
        if ("PUT".equals(String.valueOf(url.getRequestType()))) {
            putRequest(url, param, listener);
        } else {
            postRequest(url, param, listener);
        }
    }

    /**
     * Every password-like parameter passes through this one helper, so changing it changes what
     * all login, register and password calls send.
     */
    private String md5(String password) {
        return MD5.getDigest(password).toString();
    }

    /**
     * 账号（或手机号）密码登录
     */
    public void userLogin(GyyxModelListener listener, String account, String password) {
        HashMap<String, String> param = getBaseRequestMap();
        param.put("account", account);
        param.put("password", md5(password));
        request(UrlEnum.SDK_USER_LOGIN, param, listener);
    }

    /**
     * 用保存的 token 自动登录
     */
    public void tokenLogin(GyyxModelListener listener, String token) {
        // Shares SDK_USER_LOGIN with userLogin. The two requests differ only in their fields:
        // token here, account and password there.
        HashMap<String, String> param = getBaseRequestMap();
        param.put("token", token);
        request(UrlEnum.SDK_USER_LOGIN, param, listener);
    }

    /**
     * 账号注册
     */
    public void regiestAccount(GyyxModelListener listener, String account, String password) {
        HashMap<String, String> param = getBaseRequestMap();
        param.put("account", account);
        param.put("password", md5(password));
        request(UrlEnum.SDK_NORMAL_REGIESTER, param, listener);
    }

    /**
     * 手机号注册：与账号注册同一接口，带手机号和短信验证码
     */
    public void phoneRegister(GyyxModelListener listener, String phone, String smsCode, String password) {
        // Same endpoint as regiestAccount, but the request carries phone and smsCode instead of
        // account.
        HashMap<String, String> param = getBaseRequestMap();
        param.put("phone", phone);
        param.put("smsCode", smsCode);
        param.put("password", md5(password));
        request(UrlEnum.SDK_NORMAL_REGIESTER, param, listener);
    }

    /**
     * 发送短信验证码，type 为验证码用途（GyConstants.GY_SEND_CODE_TYPE_*）
     */
    public void sendSmsCode(GyyxModelListener listener, String phoneOrAccount, String token, String type) {
        HashMap<String, String> param = getBaseRequestMap();
        param.put("phoneOrAccount", phoneOrAccount);
        param.put("token", token);
        // type selects what the code is for. The smsCode taken by the register, login, binding and
        // password calls is the code this request asks the server to send.
        param.put("type", type);
        request(UrlEnum.SDK_SEND_SMS, param, listener);
    }

    /**
     * 短信验证码登录
     */
    public void phoneSmsLogin(String phone, String smsCode, GyyxModelListener listener) {
        // The listener comes last here, unlike most request methods. Argument order varies between
        // these methods, so match arguments by name when calling.
        HashMap<String, String> param = getBaseRequestMap();
        param.put("phone", phone);
        param.put("smsCode", smsCode);
        request(UrlEnum.SDK_PHONE_SMS_LOGIN, param, listener);
    }

    /**
     * 快速（游客）登录，只带设备参数
     */
    public void anonymousLogin(GyyxModelListener listener) {
        // Sends the base map unchanged; nothing beyond what getBaseRequestMap supplies identifies
        // the device.
        request(UrlEnum.SDK_ANONYMOUS_LOGIN, getBaseRequestMap(), listener);
    }

    /**
     * 找回密码：用短信验证码设置新密码
     */
    public void updatePassword(GyyxModelListener listener, String phoneOrAccount, String smsCode, String password) {
        // Unlike the modify-password calls below, no token is sent. The account is named by
        // phoneOrAccount and proven by smsCode.
        HashMap<String, String> param = getBaseRequestMap();
        param.put("phoneOrAccount", phoneOrAccount);
        param.put("smsCode", smsCode);
        param.put("password", md5(password));
        request(UrlEnum.SDK_UPDATE_PASSWORD, param, listener);
    }

    /**
     * 账号绑定手机
     */
    public void accountBindingPhone(GyyxModelListener listener, String phone, String smsCode, String token) {
        HashMap<String, String> param = getBaseRequestMap();
        param.put("phone", phone);
        param.put("smsCode", smsCode);
        param.put("token", token);
        request(UrlEnum.SDK_ACCOUNT_BINDING_PHONE, param, listener);
    }

    /**
     * 游客绑定手机（转为手机账号），同时设置密码
     */
    public void visitorBinding(GyyxModelListener listener, String phone, String smsCode, String password, String token) {
        // Needs the current visitor token as well as the new password, which is hashed like every
        // other password.
        HashMap<String, String> param = getBaseRequestMap();
        param.put("phone", phone);
        param.put("smsCode", smsCode);
        param.put("password", md5(password));
        param.put("token", token);
        request(UrlEnum.SDK_VISITOR_BINDING_PHONE, param, listener);
    }

    /**
     * 用原密码修改密码
     */
    public void loadAccountModifyPassword(String oldPassword, String newPassword, String token, GyyxModelListener listener) {
        HashMap<String, String> param = getBaseRequestMap();
        // Both the old and the new password go through md5, one call each.
        param.put("oldPassword", md5(oldPassword));
        param.put("newPassword", md5(newPassword));
        param.put("token", token);
        request(UrlEnum.SDK_OLD_MODIFY_PASSWORD, param, listener);
    }

    /**
     * 用绑定手机收到的验证码修改密码
     */
    public void loadPhoneModifyPassword(GyyxModelListener listener, String newPassword, String smsCode, String token) {
        HashMap<String, String> param = getBaseRequestMap();
        param.put("newPassword", md5(newPassword));
        param.put("smsCode", smsCode);
        param.put("token", token);
        request(UrlEnum.SDK_PHONE_MODIFY_PASSWORD, param, listener);
    }

    /**
     * 客服中心提交问题
     */
    public void loadServerCenterProblemSubmit(GyyxModelListener listener, String phone, String qq, String content, String token) {
        // Nothing here checks the inputs. CheckParameterUtil holds the format checks for phone and
        // qq, and hasNoSpecialCharacter for content.
        HashMap<String, String> param = getBaseRequestMap();
        param.put("phone", phone);
        param.put("qq", qq);
        param.put("content", content);
        param.put("token", token);
        request(UrlEnum.SDK_SERVER_CENTER, param, listener);
    }

    /**
     * 游客通过账号密码转正
     */
    public void loadVisitorsPositiveAccount(String account, String password, String token, GyyxModelListener listener) {
        // One of two routes for upgrading a visitor: this one uses account and password, and
        // loadVisitorsPositivePhone uses phone and SMS code. Both need the visitor token.
        HashMap<String, String> param = getBaseRequestMap();
        param.put("account", account);
        param.put("password", md5(password));
        param.put("token", token);
        request(UrlEnum.SDK_VISITORS_POSITIVE_ACCOUNT, param, listener);
    }

    /**
     * 游客通过手机号转正
     */
    public void loadVisitorsPositivePhone(String smsCode, String password, String phone, String token, GyyxModelListener listener) {
        HashMap<String, String> param = getBaseRequestMap();
        param.put("smsCode", smsCode);
        param.put("password", md5(password));
        param.put("phone", phone);
        param.put("token", token);
        request(UrlEnum.SDK_VISITORS_POSITIVE_PHONE, param, listener);
    }

    /**
     * 新 token 不沿用旧 token 的过期时间；第三方登录随后保存它自己的过期时间
     */
    public void saveAccountToken(String token) {
        // Clearing first means a token saved without a following saveExpireTime has no local
        // expiry. Calling saveExpireTime before this method would have its value wiped here.
        cleanSystemData(SharepreferenceEnum.EXPIRE_TIME);
        saveSystemData(SharepreferenceEnum.USER_TOKEN, token);
    }

    /**
     * 保存的过期时间（毫秒）已到时，token 视为没有，返回空串
     */
    public String loadAccountToken() {
        String expireTime = getSystemData(SharepreferenceEnum.EXPIRE_TIME);
        // An empty expiry skips the timeout check entirely, so the stored token is returned as it
        // is.
        if (!TextUtils.isEmpty(expireTime) && TimeUtil.checkTimeout(expireTime)) {
            return "";
        }
        return getSystemData(SharepreferenceEnum.USER_TOKEN);
    }

    /**
     * Stored as text; loadAccountToken later passes it to TimeUtil.checkTimeout.
     */
    public void saveExpireTime(String expireTime) {
        saveSystemData(SharepreferenceEnum.EXPIRE_TIME, expireTime);
    }

    public void saveLoginType(String loginType) {
        saveSystemData(SharepreferenceEnum.LOGIN_TYPE, loginType);
    }

    public String loadLoginType() {
        return getSystemData(SharepreferenceEnum.LOGIN_TYPE);
    }

    public void savePhoneMask(String phoneMask) {
        saveSystemData(SharepreferenceEnum.PHONE_MASK, phoneMask);
    }

    public String loadPhoneMask() {
        return getSystemData(SharepreferenceEnum.PHONE_MASK);
    }

    public void saveAccountMask(String accountMask) {
        saveSystemData(SharepreferenceEnum.ACCOUNT_MASK, accountMask);
    }

    public String loadAccountMask() {
        return getSystemData(SharepreferenceEnum.ACCOUNT_MASK);
    }

    public void saveIsNoFirstLogin() {
        saveSystemData(SharepreferenceEnum.NO_FIRST_LOGIN, "true");
    }

    public boolean loadIsNoFirstLogin() {
        // The flag is stored as the text "true". Any other stored value, or none at all, reads
        // back as false.
        return "true".equals(getSystemData(SharepreferenceEnum.NO_FIRST_LOGIN));
    }

    /**
     * 注销：清除账号信息；设备级的“非首次登录”标记和第三方 appid 保留
     */
    public void cleanAll() {
        // Works by exclusion: any key in SharepreferenceEnum is wiped on logout unless it is named
        // here. This includes the WeChat and QQ login type and value keys, unlike their appids.
        for (SharepreferenceEnum item : SharepreferenceEnum.values()) {
            if (item != SharepreferenceEnum.NO_FIRST_LOGIN && item != SharepreferenceEnum.WX_APPID
                    && item != SharepreferenceEnum.QQ_APPID) {
                cleanSystemData(item);
            }
        }
    }
}
