/*
 * Checks the registration form and sends the account and password to AccountModel.regiestAccount.
 * A successful registration is handled like a login: the response goes to the inherited
 * programParseLoginedResult with the same false flag the account login presenter uses. Each failed
 * check shows one toast and stops without a request.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IAccountRegisterView;

public class GyAccountRegisterPresenter extends BasePresenter {
    AccountModel mAccountModel;
    IAccountRegisterView mAccountRegisterView;
    public GyAccountRegisterPresenter(IAccountRegisterView iAccountRegisterView, Context context) {
        super(iAccountRegisterView, context);
        this.mAccountRegisterView = iAccountRegisterView;
        mAccountModel = new AccountModel(context);
    }

    public void personAccountRegister(String account, String pwd) {
        // Agreement is checked before any field, so an empty form with the box unticked only shows
        // the agreement toast.
        if (!mAccountRegisterView.getIsAgreeContent()) {
            mAccountRegisterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_agree_content_toast_txt"));
        } else if (TextUtils.isEmpty(account)) {
            // Only emptiness is checked for the account here. Unlike the phone-binding step, its
            // phone format is not validated.
            mAccountRegisterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_toast_txt"));
        } else if (TextUtils.isEmpty(pwd)) {
            mAccountRegisterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_password_toast_txt"));
        } else {
            // This uses the same password rule as login, recovery and visitor binding.
            if (!CheckParameterUtil.CheckPassword(pwd)) {
                mAccountRegisterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
            } else {
                mAccountModel.regiestAccount(new GyyxModelListener() {
                    @Override
                    public void onSuccess(String result) {
                        mAccountRegisterView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_account_register_success_toast_txt"));
                        // The registration response is parsed as a login result, so no separate
                        // login call follows.
                        programParseLoginedResult(result, false);
                    }

                    @Override
                    public void onFail(int code,String result) {
                    }
                }, account, pwd);
            }
        }
    }
}
