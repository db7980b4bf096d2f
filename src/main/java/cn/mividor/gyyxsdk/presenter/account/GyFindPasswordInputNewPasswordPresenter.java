/*
 * Second step of password recovery: it takes the SMS code and a new password and sends them with
 * the account through the inherited AccountModel.updatePassword. On success it shows a toast, sets
 * the VIEW_FINISH_UPDATE_PASSWORD_SUCCESS_FLAG result and finishes the view.
 * GyFindPasswordInputPhonePresenter matches that flag and closes the first step too. It can also
 * resend the code with the find-password send type.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFindPasswordNewPasswordView;

public class GyFindPasswordInputNewPasswordPresenter extends GyBaseSmsCodePresenter {
    IFindPasswordNewPasswordView mFindPasswordNewPasswordView;

    public GyFindPasswordInputNewPasswordPresenter(IFindPasswordNewPasswordView findPasswordInputNewPasswordView, Context context) {
        super(findPasswordInputNewPasswordView, context);
        this.mFindPasswordNewPasswordView = findPasswordInputNewPasswordView;
    }

    /**
     * phoneOrAccount is sent as given and is not checked here. Only the SMS code, the password and its
     * format are checked, in that order.
     */
    public void updatePassword(String phoneOrAccount, String smsCode, String pwd) {
        if (TextUtils.isEmpty(smsCode)) {
            mFindPasswordNewPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_check_code_toast_txt"));
        } else if (TextUtils.isEmpty(pwd)) {
            mFindPasswordNewPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_password_toast_txt"));
        } else {
            if (!CheckParameterUtil.CheckPassword(pwd)) {
                mFindPasswordNewPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
            } else {
                // mAccountModel is the field inherited from GyBaseSmsCodePresenter.
                mAccountModel.updatePassword(new GyyxModelListener() {
                    @Override
                    public void onSuccess(String result) {
                        mFindPasswordNewPasswordView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_update_password_success_toast_txt"));
                        // The result code is set before viewFinish so the previous screen receives
                        // it. No extra data is attached, so the caller can only test the code.
                        mFindPasswordNewPasswordView.setFinishResultCodeAndIntent(GyConstants.VIEW_FINISH_UPDATE_PASSWORD_SUCCESS_FLAG, null);
                        mFindPasswordNewPasswordView.viewFinish();
                    }

                    @Override
                    public void onFail(int code,String result) {
                    }
                }, phoneOrAccount, smsCode, pwd);
            }
        }
    }

    /**
     * Unlike the first recovery step, this overload does not check that phoneOrAccount is
     * non-empty before sending.
     */
    public void personSendSmsCode(String phoneOrAccount) {
        super.personSendSmsCode(phoneOrAccount, GyConstants.GY_SEND_CODE_TYPE_FIND_PW);
    }
}
