/*
 * Checks a username and password login form and, if the input passes, sends it to
 * AccountModel.userLogin. Only the first failed check is shown, as a toast. On success the server
 * response goes to the inherited programParseLoginedResult with false.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IAccountLoginView;

public class GyAccountLoginPresenter extends BasePresenter {
    AccountModel mAccountModel;
    IAccountLoginView mAccountLoginView;
    public GyAccountLoginPresenter(IAccountLoginView iAccountLoginView, Context context) {
        super(iAccountLoginView, context);
        this.mAccountLoginView = iAccountLoginView;
        mAccountModel = new AccountModel(context);
    }

    /**
     * The checks run in order: empty name, empty password, then password format. A failure shows
     * its toast and stops, so no request is sent.
     */
    public void personUserLogin(final String userName, String password) {

        if (TextUtils.isEmpty(userName)) {
            mAccountLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_account_or_phone_toast_txt"));
        } else if (TextUtils.isEmpty(password)) {
            mAccountLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_password_toast_txt"));
        } else {
            if (!CheckParameterUtil.CheckPassword(password)) {
                mAccountLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
            } else {
                mAccountModel.userLogin(new GyyxModelListener() {
                    @Override
                    public void onSuccess(String result) {
                        mAccountLoginView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_login_success_toast_txt"));
                        // The false flag matches registration, while token and quick login in
                        // GyLoginModePresenter pass true.
                        programParseLoginedResult(result, false);
                    }

                    @Override
                    public void onFail(int code,String msg) {
                    }
                }, userName, password);
            }
        }
    }


}
