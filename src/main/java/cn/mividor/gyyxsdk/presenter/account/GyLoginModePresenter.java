/*
 * Presents the login-mode screen: silent token login, anonymous quick login, and WeChat or QQ
 * third-party login. Token and quick login hand the server response to programParseLoginedResult
 * with true. The WeChat and QQ listeners call programCallBackSuccess directly on completion and
 * ignore the returned Bundle. QQ login needs the host activity to forward onActivityResult to
 * programOnActivityResult, which passes the data to the QQ listener kept by ListenerManager.
 * Failures of the anonymous and third-party flows are only logged or ignored, and a cancel shows a
 * toast. programViewDestory hides the dialog shown for the given context.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.model.ThirdLoginModel;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.utils.third.login.ThirdLoginEnum;
import cn.mividor.gyyxsdk.utils.third.login.ThirdLoginFactory;
import cn.mividor.gyyxsdk.view.interfaces.ILoginModeView;

import com.tencent.tauth.Tencent;

public class GyLoginModePresenter extends BasePresenter {

    AccountModel mAccountModel;
    ThirdLoginModel mThirdLoginModel;
    ILoginModeView mLoginModeView;

    public GyLoginModePresenter(ILoginModeView iLoginModeView, Context context) {
        super(iLoginModeView, context);
        this.mLoginModeView = iLoginModeView;
        mAccountModel = new AccountModel(mContext);
        mThirdLoginModel = new ThirdLoginModel(mContext);
    }

    /**
     * 自动登录
     */
    public void programAccountInit() {
        // With no stored token nothing happens and the view stays on mode selection. The token is
        // loaded again below as the request argument.
        if (!TextUtils.isEmpty(mAccountModel.loadAccountToken())) {
            mAccountModel.tokenLogin(new GyyxModelListener() {
                @Override
                public void onSuccess(String result) {
                    // A login-again toast is used here, not the plain success toast used by quick
                    // login.
                    mLoginModeView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_login_again_txt"));
                    programParseLoginedResult(result, true);
                }

                @Override
                public void onFail(int code,String result) {
                    // Only a 400 whose body has messageType "Request Error" and code "37" clears
                    // the stored account data, so the next start skips token login. Any other
                    // failure keeps the token, and the next call tries it again; a network or
                    // server error (-1) is also reported to the login listener.
                    if (code == 400) {
                        String messageType = JsonUtil.getStringByJson(result, "messageType");
                        String innerCode = JsonUtil.getStringByJson(result, "code");
                        if ("Request Error".equals(messageType) && "37".equals(innerCode)) {
                            mAccountModel.cleanAll();
                        }
                    } else if (code == -1) {
                        // This reports the error through the inherited error callback, not through
                        // a toast on the view.
                        programCallBackError(new GyyxError("登录异常", "网络异常或服务器端发生错误！"));
                    }
                }
            }, mAccountModel.loadAccountToken());

        }


    }

    public void personQuickLogin() {
        // This takes no credentials, and a failed request is ignored.
        mAccountModel.anonymousLogin(new GyyxModelListener() {
            @Override
            public void onSuccess(String result) {
                mLoginModeView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_login_success_toast_txt"));
                programParseLoginedResult(result, true);
            }

            @Override
            public void onFail(int code,String msg) {

            }
        });
    }

    public void personWeChatLogin() {
        LogUtil.e("context is =" + mContext.toString());
        // The factory picks the WeChat login helper and login() starts it at once. Errors and
        // exceptions are only logged.
        ThirdLoginFactory.getInstance(ThirdLoginEnum.WECHAT, mContext, new GyyxListener() {
            @Override
            public void onException(Exception e) {
                LogUtil.e("微信登录onException。。。");
            }

            @Override
            public void onError(GyyxError gyyxError) {
                LogUtil.e("微信登录onError。。。");
            }

            @Override
            public void onComplete(Bundle bundle) {
                LogUtil.e("微信登录onComplete。。。");
                // Success is reported without programParseLoginedResult, so no token or login type
                // is stored here from this flow.
                programCallBackSuccess();
            }

            @Override
            public void onCancel() {
                UIThreadUtil.showToast(mContext, "取消了微信登录");
                LogUtil.e("微信登录onCancel。。。");
            }
        }).login();
    }

    public void personQQLogin() {
        // This follows the same pattern as WeChat. The QQ result only arrives once the host
        // activity calls programOnActivityResult.
        ThirdLoginFactory.getInstance(ThirdLoginEnum.QQ, mContext, new GyyxListener() {
            @Override
            public void onException(Exception e) {
                LogUtil.e("qq登录onException。。。");

            }

            @Override
            public void onError(GyyxError gyyxError) {
                LogUtil.e("qq登录onError。。。" + gyyxError.getError());

            }

            @Override
            public void onComplete(Bundle bundle) {
                LogUtil.e("qq登录onComplete。。。");

                programCallBackSuccess();
            }

            @Override
            public void onCancel() {
                UIThreadUtil.showToast(mContext, "取消了QQ登录");
                LogUtil.e("qq登录onCancel。。。");

            }
        }).login();
    }

    public void programOnActivityResult(int requestCode, int resultCode, Intent data) {
        // request code used by the QQ login activity
        if (requestCode == 11101) {
            // Tencent.handleResultData turns the returned Intent into callbacks on the listener
            // held by ListenerManager, which is expected to be the one set up by the QQ login.
            Tencent.handleResultData(data, ListenerManager.getQqLoginListener());
        }
    }

    /**
     * The dialog is hidden for the context passed in, which may differ from mContext.
     */
    public void programViewDestory(Context context) {
        LogUtil.e("view destory 界面销毁 隐藏dialog");
        UIThreadUtil.hideDialog(context);
    }
}
