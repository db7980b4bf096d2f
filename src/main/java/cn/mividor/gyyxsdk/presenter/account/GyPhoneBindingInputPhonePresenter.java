/*
 * First step of phone binding: it checks the phone number, then requests an SMS code. Account
 * logins use the bind-phone send type and any other login type uses the visitor-binding type. When
 * the password step finishes with VIEW_FINISH_BINDING_PHONE_FLAG, which it sets on both bind and
 * skip, this presenter reports success through programCallBackSuccess.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneBindingInputPhoneView;

public class GyPhoneBindingInputPhonePresenter extends GyBaseSmsCodePresenter {
    IPhoneBindingInputPhoneView mPhoneBindingInputPhoneView;
    /**
     * This field hides the inherited mAccountModel. The login-type check reads this instance,
     * while the inherited send uses the base class's instance.
     */
    AccountModel mAccountModel;
    public GyPhoneBindingInputPhonePresenter(IPhoneBindingInputPhoneView mPhoneBindingInputPhoneView, Context context) {
        super(mPhoneBindingInputPhoneView, context);
        this.mPhoneBindingInputPhoneView = mPhoneBindingInputPhoneView;
        mAccountModel = new AccountModel(mContext);
    }

    public void personSendSmsCode(String phone) {
        // The number must be non-empty and pass checkPhoneNum before any code is requested, and
        // each failure gives its own toast.
        if (TextUtils.isEmpty(phone)) {
            mPhoneBindingInputPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_phone_toast_txt"));
        } else if(!CheckParameterUtil.checkPhoneNum(phone)) {
            mPhoneBindingInputPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_phone_format_error_toast_txt"));
        } else {
            if (GyConstants.LOGIN_TYPE_ACCOUNT.equals(mAccountModel.loadLoginType())) {
                super.personSendSmsCode(phone, GyConstants.GY_SEND_CODE_TYPE_BIND_PHONE);
            } else {
                super.personSendSmsCode(phone, GyConstants.GY_SEND_CODE_TYPE_VISITOR_BINDING_PHONE);
            }
        }

    }
    /**
     * Only resultCode is compared. Any other code, or a closed screen with none set, reports
     * nothing.
     */
    public void programActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==GyConstants.VIEW_FINISH_BINDING_PHONE_FLAG) {
            programCallBackSuccess();
        }
    }
}
