/*
 * Runs WeChat login. It gets the WeChat appid from cache or server and sends an auth request with
 * a random state through the WeChat API. When the registered callback reports the auth code, it
 * exchanges that code on the server for an SDK account token. The callback and the request state
 * live in ListenerManager because the WeChat reply arrives outside this object. The wait dialog
 * shown before the request is hidden on every callback path, and the caller's listener hears of
 * success only after the server exchange.
 */
package cn.mividor.gyyxsdk.utils.third.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

public class LoginWeChatProduct extends LoginBaseProduct {

    Dialog dialog;
    /**
     * Holds the most recent auth code; each completed authorization overwrites it.
     */
    String wxLoginCode;

    /**
     * Created once per instance with the first appid used. Later calls reuse this object even if
     * the appid differs, and only registerApp sees the new id.
     */
    private IWXAPI mWeixinAPI;

    public LoginWeChatProduct(Context mContext, GyyxListener listener) {
        super(mContext, listener);

    }

    @Override
    public void login() {
        LogUtil.e("调用了微信登录。。。");
        // A non-empty cached appid skips the server round trip; a null or empty one falls through
        // to loadThirdParams.
        String cachedAppId = mThirdLoginModel.loadWeChatAppId();
        if (!TextUtils.isEmpty(cachedAppId)) {
            wechatLogin(cachedAppId);
            return;
        }
        loadThirdParams(new GyyxModelListener() {
            @Override
            public void onSuccess(String result) {
                String appId = JsonUtil.getStringByJson(result, "appid");
                if (TextUtils.isEmpty(appId)) {
                    listener.onError(new GyyxError("获取微信appid失败！请检查服务端配置", result));
                } else {
                    // Cached only when non-empty, so a failed lookup is retried on the next login.
                    mThirdLoginModel.saveWechatAppId(appId);
                    wechatLogin(appId);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtil.e("登录失败 code=" + errorCode + ".string = " + errorMsg);
                listener.onError(new GyyxError("获取微信appid失败！请检查服务端配置", errorMsg));
            }
        }, ThirdLoginEnum.WECHAT);
    }

    //微信登录
    private void wechatLogin(String appId) {

        if (mWeixinAPI == null) {
            // The final true asks the WeChat SDK to check the app signature.
            mWeixinAPI = WXAPIFactory.createWXAPI(mContext, appId, true);
        }
        boolean isInstall = mWeixinAPI.isWXAppInstalled();
        // When WeChat is missing, a toast is shown and listener gets the error. The wait dialog
        // is never shown.
        if (!isInstall) {
            UIThreadUtil.showToast(mContext, "没有安装微信！");
            listener.onError(new GyyxError("没有安装微信！"));
        } else {
            LogUtil.e("发起微信之前 showDialog");
            UIThreadUtil.showWaitDialog(mContext);
            // The wrapper hides the dialog before forwarding errors, exceptions and cancel to the
            // caller. On completion it does not forward; it moves on to the token exchange
            // instead.
            ListenerManager.setWeChatLoginListener(new GyyxListener() {

                @Override
                public void onException(Exception e) {
                    UIThreadUtil.hideDialog(mContext);
                    listener.onException(e);
                }

                @Override
                public void onError(GyyxError error) {
                    UIThreadUtil.hideDialog(mContext);
                    listener.onError(error);
                }

                @Override
                public void onComplete(Bundle values) {
                    LogUtil.e("weixin 回调 onComplate");
                    UIThreadUtil.hideDialog(mContext);
                    // Bundle.getString returns null when "WxLoginCode" is absent, and that null is
                    // then saved as the login value.
                    wxLoginCode = values.getString("WxLoginCode");
                    LogUtil.e("微信结果吗 = " + wxLoginCode);
                    mThirdLoginModel.saveWXLoginType("code");
                    mThirdLoginModel.saveWXLoginValue(wxLoginCode);
                    loadWeChatLoginToken();
                }

                @Override
                public void onCancel() {
                    UIThreadUtil.hideDialog(mContext);
                    listener.onCancel();
                }
            });
            // registerApp runs on every login with the current appid, before the request is sent.
            mWeixinAPI.registerApp(appId);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo"; // 作用域
            // A fresh UUID for each request. It is stored in ListenerManager before sendReq so the
            // reply can be matched to this request.
            req.state = UUID.randomUUID().toString();
            ListenerManager.setWeChatLoginState(req.state);
            mWeixinAPI.sendReq(req);//发起登录请求
        }
    }


    private void loadWeChatLoginToken() {
        // Reads back the type and code saved by the completion callback. On success it stores the
        // token, expireTime, ID type and the "account" field as the mask, then returns the token
        // in a Bundle under "token".
        mThirdLoginModel.loadThirdLoginToken(ThirdLoginEnum.WECHAT, mThirdLoginModel.getWxLoginType(), mThirdLoginModel.getWxLoginValue(), new GyyxModelListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("获取微信登录token成功 res=" + result);
                mAccountModel.saveAccountToken(JsonUtil.getTokenByJson(result));
                mAccountModel.saveExpireTime(JsonUtil.getStringByJson(result, "expireTime"));
                mAccountModel.saveLoginType(JsonUtil.getIDTypeByJson(result));
                mAccountModel.saveAccountMask(JsonUtil.getStringByJson(result, "account"));
                Bundle bundle = new Bundle();
                bundle.putString("token", JsonUtil.getTokenByJson(result));
                listener.onComplete(bundle);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtil.e("微信获取token失败 code=" + errorCode + "..res = " + errorMsg);
                listener.onError(new GyyxError("通过服务器获取微信token失败！", errorMsg));
            }
        });
    }


}
