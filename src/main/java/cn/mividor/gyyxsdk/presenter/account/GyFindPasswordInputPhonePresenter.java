/*
 * First step of password recovery: it requests a find-password SMS code for the entered phone or
 * account, and an empty entry only shows a toast. When the new-password screen finishes with the
 * update-success flag, this view finishes as well.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFindPasswordInputPhoneView;
import cn.mividor.gyyxsdk.view.interfaces.IGyBaseView;

public class GyFindPasswordInputPhonePresenter extends GyBaseSmsCodePresenter {
    IFindPasswordInputPhoneView findPasswordInputPhoneView;

    IGyBaseView mGyBaseView;

    public GyFindPasswordInputPhonePresenter(IFindPasswordInputPhoneView findPasswordInputPhoneView, Context context) {
        super(findPasswordInputPhoneView, context);
        this.findPasswordInputPhoneView = findPasswordInputPhoneView;
    }

    /**
     * Only resultCode is compared; requestCode and data are ignored. Any other result code, or a
     * screen closed without setting one, leaves this view open.
     */
    public void programActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == GyConstants.VIEW_FINISH_UPDATE_PASSWORD_SUCCESS_FLAG) {
            findPasswordInputPhoneView.viewFinish();
        }
    }

    public void personSendSmsCode(String phoneOrAccount) {
        if (TextUtils.isEmpty(phoneOrAccount)) {
            findPasswordInputPhoneView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_account_or_phone_toast_txt"));
        } else {
            super.personSendSmsCode(phoneOrAccount, GyConstants.GY_SEND_CODE_TYPE_FIND_PW);
        }
    }
}
