/*
 * Logs in with a phone number and SMS code. Both the login and the code request first check that
 * the phone is present and matches the phone format, and the login also needs a code; the first
 * failing check shows a toast and stops. A successful login response goes to the base class parser
 * with false, the same handling the registration result gets.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneSmsLoginView;

public class GyPhoneSmsLoginPresenter extends GyBaseSmsCodePresenter{
    IPhoneSmsLoginView mPhoneSmsLoginView;
    /**
     * This field is declared here and built in the constructor, so it hides the inherited field of
     * the same name. The login call in this class uses this instance.
     */
    AccountModel mAccountModel;
    public GyPhoneSmsLoginPresenter(IPhoneSmsLoginView iPhoneSmsLoginView, Context context) {
        super(iPhoneSmsLoginView, context);
        mPhoneSmsLoginView=iPhoneSmsLoginView;
        mAccountModel = new AccountModel(context);

    }

    public void personPhoneSmsLogin(String phone, String smsCode) {
        //检查input参数是否正确
        if(TextUtils.isEmpty(phone)){
            mPhoneSmsLoginView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_remind_phone_toast_txt"));
            return;
        }else if(!CheckParameterUtil.checkPhoneNum(phone)){
            mPhoneSmsLoginView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_phone_format_error_toast_txt"));
            return;
        }else if(TextUtils.isEmpty(smsCode)){
            mPhoneSmsLoginView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_remind_phone_check_code_toast_txt"));
            return;
        }else{
            mAccountModel.phoneSmsLogin(phone, smsCode, new GyyxModelListener() {
                @Override
                public void onSuccess(String json) {
                    programParseLoginedResult(json,false);
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    public void personSendSmsCode(String phone) {
        //检查input参数是否正确
        if(TextUtils.isEmpty(phone)){
            mPhoneSmsLoginView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_remind_phone_toast_txt"));
            return;
        }else if(!CheckParameterUtil.checkPhoneNum(phone)){
            mPhoneSmsLoginView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_phone_format_error_toast_txt"));
            return;
        }else{
            // The code type here is the literal string shown, not one of the constants used
            // elsewhere.
            super.personSendSmsCode(phone,"GYSDKPhoneRegister");
        }
    }
}
