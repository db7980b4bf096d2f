/*
 * Second step of phone binding, with two paths chosen by the stored login type. Account logins
 * check only the account SMS code and call accountBindingPhone. Other logins check the SMS code,
 * password and password format and call visitorBinding, which also sends the password. Both paths
 * send the stored token. On success both store the returned token and phone mask, set the login
 * type to phone, and finish with VIEW_FINISH_BINDING_PHONE_FLAG and an empty Intent.
 * personNoBinding finishes with the same flag, so GyPhoneBindingInputPhonePresenter reports
 * success whether the user binds or skips. programInitView picks the matching layout from the same
 * login type.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneBindingInputPasswordView;

public class GyPhoneBindingInputPasswordPresenter extends GyBaseSmsCodePresenter {
    IPhoneBindingInputPasswordView mPhoneBindingInputPasswordView;

    public GyPhoneBindingInputPasswordPresenter(IPhoneBindingInputPasswordView iPhoneBindingInputPasswordView, Context context) {
        super(iPhoneBindingInputPasswordView, context);
        this.mPhoneBindingInputPasswordView = iPhoneBindingInputPasswordView;
    }

    /**
     * phoneNum is not checked here on either path. smsCode and password are used only on the
     * non-account path, and smsCodeAccount only on the account path.
     */
    public void personPhoneBinding(String phoneNum, String smsCode, String smsCodeAccount, String password) {
        // The branch matches programInitView: account logins see the account-binding view, and any
        // other type sees the quick-binding view.
        if (mAccountModel.loadLoginType().equals(GyConstants.LOGIN_TYPE_ACCOUNT)) {
            if (TextUtils.isEmpty(smsCodeAccount)) {
                mPhoneBindingInputPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_check_code_toast_txt"));
            } else {
                mAccountModel.accountBindingPhone(new GyyxModelListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The token, login type and phone mask are all stored before viewFinish,
                        // so they are in place when the result flag reaches the previous screen.
                        mAccountModel.saveAccountToken(JsonUtil.getTokenByJson(result));
                        mAccountModel.saveLoginType(GyConstants.LOGIN_TYPE_PHONE);
                        mAccountModel.savePhoneMask(JsonUtil.getPhoneMaskByJson(result));
                        mPhoneBindingInputPasswordView.setFinishResultCodeAndIntent(GyConstants.VIEW_FINISH_BINDING_PHONE_FLAG, new Intent());
                        mPhoneBindingInputPasswordView.viewFinish();
                    }

                    @Override
                    public void onFail(int code, String result) {

                    }
                }, phoneNum, smsCodeAccount, mAccountModel.loadAccountToken());
            }
        } else {
            if (TextUtils.isEmpty(smsCode)) {
                mPhoneBindingInputPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_check_code_toast_txt"));
            } else if (TextUtils.isEmpty(password)) {
                mPhoneBindingInputPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_password_toast_txt"));
            } else {
                // Only this path checks the password format, because only the visitor binding
                // sends a password.
                if (!CheckParameterUtil.CheckPassword(password)) {
                    mPhoneBindingInputPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
                } else {
                    mAccountModel.visitorBinding(new GyyxModelListener() {
                        @Override
                        public void onSuccess(String result) {
                            // This stores the same three values as the account path, in a
                            // different order.
                            mAccountModel.saveAccountToken(JsonUtil.getTokenByJson(result));
                            mAccountModel.savePhoneMask(JsonUtil.getPhoneMaskByJson(result));
                            mAccountModel.saveLoginType(GyConstants.LOGIN_TYPE_PHONE);
                            mPhoneBindingInputPasswordView.setFinishResultCodeAndIntent(GyConstants.VIEW_FINISH_BINDING_PHONE_FLAG, new Intent());
                            mPhoneBindingInputPasswordView.viewFinish();
                        }

                        @Override
                        public void onFail(int code,String result) {

                        }
                    }, phoneNum, smsCode, password, mAccountModel.loadAccountToken());
                }
            }
        }
    }

    /**
     * Skipping uses the binding flag, so the caller cannot tell a skip from a successful bind.
     */
    public void personNoBinding() {
        mPhoneBindingInputPasswordView.setFinishResultCodeAndIntent(GyConstants.VIEW_FINISH_BINDING_PHONE_FLAG, new Intent());
        mPhoneBindingInputPasswordView.viewFinish();
    }

    public void programInitView() {
        if (GyConstants.LOGIN_TYPE_ACCOUNT.equals(mAccountModel.loadLoginType())) {
            mPhoneBindingInputPasswordView.showAccountBindingView();
        } else {
            mPhoneBindingInputPasswordView.showQuickBindingView();
        }
    }

    /**
     * This always requests the bind-phone send type, whatever the login type. The phone step
     * chooses between bind-phone and visitor-binding types.
     */
    public void personSendSmsCode(String loginInfo) {
        super.personSendSmsCode(loginInfo, GyConstants.GY_SEND_CODE_TYPE_BIND_PHONE);
    }
}
