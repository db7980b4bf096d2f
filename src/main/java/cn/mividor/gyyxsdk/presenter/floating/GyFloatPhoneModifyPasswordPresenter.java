/*
 * Changes the password of a phone-bound account from the floating window, using an SMS code in
 * place of the old password. The code is requested with the phone-modify-password type, and the
 * change request carries the new password, the code and the stored account token; on success the
 * server's message is shown and the view closes. programMaskPhoneNumber gives the view the stored
 * masked phone to display.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.account.GyBaseSmsCodePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.LOGGER;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFloatPhoneModifyPasswordView;

import org.json.JSONException;
import org.json.JSONObject;

public class GyFloatPhoneModifyPasswordPresenter extends GyBaseSmsCodePresenter {
    IFloatPhoneModifyPasswordView modifyPasswordView;
    AccountModel mAccountModel;
    public GyFloatPhoneModifyPasswordPresenter(IFloatPhoneModifyPasswordView iFloatPhoneModifyPasswordView, Context context) {
        super(iFloatPhoneModifyPasswordView, context);
        modifyPasswordView = iFloatPhoneModifyPasswordView;
        mAccountModel = new AccountModel(context);
    }

    public String programMaskPhoneNumber() {
        return mAccountModel.loadPhoneMask();
    }

    /**
     * The number goes to the base class with no empty or format check in this method.
     */
    public void personSendSmsCode(String phone) {
        super.personSendSmsCode(phone,GyConstants.GY_SEND_CODE_TYPE_PHONE_MODIFY_PW);
    }

    public void personPhoneModifyPassword(String vercode, String newPassword) {

        // Checks run code present, password present, password format. The first failure shows a
        // toast and stops.
        if(TextUtils.isEmpty(vercode)){
            modifyPasswordView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_vercode_null"));
            return;
        }else if(TextUtils.isEmpty(newPassword)){
            modifyPasswordView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_new_password_null"));
            return;
        }else if(!CheckParameterUtil.CheckPassword(newPassword)){
            modifyPasswordView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
            return;
        }else{
            mAccountModel.loadPhoneModifyPassword(new GyyxModelListener() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String message = jsonObject.optString("message");
                        modifyPasswordView.showToastMsg(message);
                        modifyPasswordView.viewFinish();
                    } catch (JSONException e) {
                        LOGGER.info(e);
                    }
                }

                @Override
                public void onFail(int code, String json) {

                }
            },newPassword,vercode,mAccountModel.loadAccountToken());
        }
    }
}
