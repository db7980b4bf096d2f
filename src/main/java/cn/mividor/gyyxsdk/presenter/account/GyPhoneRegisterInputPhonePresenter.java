/*
 * First screen of phone registration: it checks the phone number and the agreement checkbox before
 * requesting an SMS code, and later picks up the login JSON returned by the password screen. When
 * that screen finishes with the register-success result code, the JSON stored under the
 * login-result key goes to the base class parser with the second argument false.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneRegisterInputPhoneView;

//电话号码注册第一步
public class GyPhoneRegisterInputPhonePresenter extends GyBaseSmsCodePresenter {
    IPhoneRegisterInputPhoneView mPhoneRegisterInputPhoneView;
    public GyPhoneRegisterInputPhonePresenter(IPhoneRegisterInputPhoneView iPhoneRegisterInputPhoneView, Context context) {
        super(iPhoneRegisterInputPhoneView, context);
        this.mPhoneRegisterInputPhoneView=iPhoneRegisterInputPhoneView;
    }

    /**
     * Only resultCode is tested and requestCode is ignored; data is read only in the success
     * branch.
     */
    public void programActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==GyConstants.VIEW_FINISH_REGISTER_ACCOUNT_SUCCESS_FLAG){
            LogUtil.e("注册回来的数据：");
            programParseLoginedResult(data.getStringExtra(GyConstants.INTENT_LOGIN_RESULT_FOR_JSON),false);
        }
    }

    /**
     * 处理获取验证码
     */
    public void personSendSmsCode(String phone) {
        // Only emptiness and the agreement are checked here, with no number format check.
        if(TextUtils.isEmpty(phone)){
            mPhoneRegisterInputPhoneView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_remind_phone_toast_txt"));
            return;
        }else if(!mPhoneRegisterInputPhoneView.getIsAgreeContent()){
            mPhoneRegisterInputPhoneView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_remind_agree_content_toast_txt"));
            return;
        }else{
            super.personSendSmsCode(phone,GyConstants.GY_SEND_CODE_TYPE_PHONE_REGISTER);
        }
    }
}
