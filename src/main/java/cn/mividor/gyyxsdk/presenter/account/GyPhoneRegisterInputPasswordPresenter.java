/*
 * Runs the last step of phone registration: it checks the SMS code and password the user typed,
 * asks the account model inherited from the base presenter to register, and on success hands the
 * server's JSON back to the previous screen as an activity result before closing. Code requests
 * from this screen go through the base class with the phone-register type, the same type the phone
 * entry screen uses.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneRegisterInputPasswordView;

public class GyPhoneRegisterInputPasswordPresenter extends GyBaseSmsCodePresenter {
    IPhoneRegisterInputPasswordView mPhoneRegisterInputPasswordView;
    public GyPhoneRegisterInputPasswordPresenter(IPhoneRegisterInputPasswordView iPhoneRegisterInputPasswordView, Context context) {
        super(iPhoneRegisterInputPasswordView, context);
        mPhoneRegisterInputPasswordView=iPhoneRegisterInputPasswordView;
    }

    /**
     * Checks run in the order code present, password present, password format. The first failure
     * shows its toast and returns, so the model is called only when all three pass. The phone
     * number is passed on here without any check.
     */
    public void personPhoneRegister(String phoneNum,String smsCode,String password) {
        if(TextUtils.isEmpty(smsCode)){
            mPhoneRegisterInputPasswordView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_remind_phone_check_code_toast_txt"));
            return;
        }else if(TextUtils.isEmpty(password)){
            mPhoneRegisterInputPasswordView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_remind_password_toast_txt"));
            return;
        }else if(!CheckParameterUtil.CheckPassword(password)){
            mPhoneRegisterInputPasswordView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
            return;
        }
        // The model takes the listener first, then phone, code and password.
        mAccountModel.phoneRegister(new GyyxModelListener() {
            @Override
            public void onSuccess(String result) {
                mPhoneRegisterInputPasswordView.showToastMsg(RHelper
                        .getStringResNameByName(mContext, "gy_remind_phone_register_success_toast_txt"));
                // 注册结果即登录结果，交给输入手机号页面的 programActivityResult 解析
                Intent intent = new Intent();
                intent.putExtra(GyConstants.INTENT_LOGIN_RESULT_FOR_JSON, result);
                // This result code and the extra key set just above must match what the phone
                // entry presenter's programActivityResult tests and reads. If either differs, the
                // login JSON is never parsed.
                mPhoneRegisterInputPasswordView.setResult(GyConstants.VIEW_FINISH_REGISTER_ACCOUNT_SUCCESS_FLAG, intent);
                mPhoneRegisterInputPasswordView.viewFinish();
            }

            @Override
            public void onFail(int code, String result) {
            }
        }, phoneNum, smsCode, password);
    }

    public void personSendSmsCode(String phoneOrAccount) {
        super.personSendSmsCode(phoneOrAccount,GyConstants.GY_SEND_CODE_TYPE_PHONE_REGISTER);
    }
}
