/*
 * Runs QQ login in three steps. First it gets the QQ appid from the third-login model's cache or
 * from the server. Next the Tencent SDK authorizes the user. Finally the returned openid and
 * access token are exchanged for an SDK account token. The auth callback is kept both in a public
 * field and in ListenerManager, so the Tencent result can be routed back to it from elsewhere. The
 * wait dialog is shown before Tencent login and hidden in each of the three auth callbacks, and
 * the final success Bundle or error goes to the caller's listener.
 */
package cn.mividor.gyyxsdk.utils.third.login;

import android.app.Activity;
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

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginQQProduct extends LoginBaseProduct {


    public LoginQQProduct(Context mContext, GyyxListener listener) {
        super(mContext, listener);
    }

    @Override
    public void login() {
        LogUtil.e("调用了QQ登录。。。");
        // A non-empty cached appid skips the server round trip; a null or empty one falls through
        // to loadThirdParams.
        String cachedAppId = mThirdLoginModel.loadQQAppId();
        if (!TextUtils.isEmpty(cachedAppId)) {
            qqLogin(cachedAppId);
            return;
        }
        loadThirdParams(new GyyxModelListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("qq配置参数 = " + result);
                // The appid is cached before login starts, so later logins take the fast path
                // above. An empty appid is reported as an error and is not cached.
                if (TextUtils.isEmpty(JsonUtil.getStringByJson(result, "appid"))) {
                    listener.onError(new GyyxError("获取QQ appid失败！请检查服务端配置", result));
                    return;
                }
                mThirdLoginModel.saveQQAppId(JsonUtil.getStringByJson(result, "appid"));
                qqLogin(JsonUtil.getStringByJson(result, "appid"));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtil.e("onFail  qq配置参数 = " + errorMsg);
                listener.onError(new GyyxError("获取QQ appid失败！请检查服务端配置", errorMsg));
            }
        }, ThirdLoginEnum.QQ);
    }

    private void qqLogin(String appId) {
        // A new Tencent instance is created on each login. It is final so the anonymous listener
        // below can set the openid and token on it.
        final Tencent mTencent = Tencent.createInstance(appId, mContext);//初始化
        UIThreadUtil.showWaitDialog(mContext);
        // Assigned to the public field declared at the end of the class, replacing any listener
        // from an earlier call.
        qqLoginListener = new IUiListener() {
            @Override
            public void onError(UiError error) {
                UIThreadUtil.hideDialog(mContext);
                LogUtil.e("qqListener回调onError");
                listener.onError(new GyyxError(error.errorMessage, error.errorDetail));
            }

            @Override
            public void onComplete(Object response) {
                UIThreadUtil.hideDialog(mContext);
                LogUtil.e("qqListener回调成功");
                try {
                    // Only ret == 0 reads the credentials; another ret goes to onError. Missing
                    // keys or a failed cast go to onException.
                    JSONObject jo = (JSONObject) response;
                    int ret = jo.getInt("ret");
                    if (ret == 0) {
                        String openID = jo.getString("openid");
                        String accessToken = jo.getString("access_token");
                        String expires = jo.getString("expires_in");
                        mTencent.setOpenId(openID);
                        mTencent.setAccessToken(accessToken, expires);
                        JSONObject QQvalueJson = new JSONObject();
                        QQvalueJson.put("access_token", accessToken);
                        QQvalueJson.put("expires_in", expires);
                        QQvalueJson.put("openid", openID);
                        LogUtil.e(QQvalueJson.toString());
                        // The type "code" and a JSON value holding access_token, expires_in and
                        // openid are saved through the model. loadQQLoginToken reads both back
                        // from the model instead of taking arguments, so these saves must come
                        // first.
                        mThirdLoginModel.saveQQLoginType("code");
                        mThirdLoginModel.saveQQLoginValue(QQvalueJson.toString());
                        loadQQLoginToken();
                    } else {
                        listener.onError(new GyyxError("QQ授权失败", jo.toString()));
                    }
                } catch (Exception e) {
                    listener.onException(e);
                }
            }

            @Override
            public void onCancel() {
                UIThreadUtil.hideDialog(mContext);
                LogUtil.e("qqListener回调onCancel");
                listener.onCancel();
            }
        };
        // Registered before mTencent.login so the listener can already be found when the
        // authorization result is delivered.
        ListenerManager.setQqLoginListener(qqLoginListener);
        LogUtil.e("调用mTencent login");
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        mTencent.login((Activity) mContext, "all", qqLoginListener);//获取授权

    }

    //获取登录token
    private void loadQQLoginToken() {

        // Sends the type and value saved during authorization to the server. On success it stores
        // the token, expireTime, ID type and the "account" field as the account mask, then returns
        // the token in a Bundle under "token"; on failure the caller gets an error.
        mThirdLoginModel.loadThirdLoginToken(ThirdLoginEnum.QQ, mThirdLoginModel.getQQLoginType(), mThirdLoginModel.getQQLoginValue(), new GyyxModelListener() {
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





    /**
     * Public, and null until qqLogin runs; afterwards it holds the listener from the most recent
     * login.
     */
    public IUiListener qqLoginListener = null;

}
