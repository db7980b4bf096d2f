/*
 * Binds a phone number to the logged-in account from the floating window. The user first requests
 * a bind-type SMS code, then submits; the phone and code are read straight from the view, checked,
 * and sent with the stored account token. On a non-empty success response the stored login type
 * becomes phone and the returned masked phone is saved, which is what the account center loads to
 * show its phone panel.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.account.GyBaseSmsCodePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.LOGGER;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFloatBindPhoneView;

import org.json.JSONException;
import org.json.JSONObject;

public class GyFloatBindPhonePresenter extends GyBaseSmsCodePresenter {
    IFloatBindPhoneView bindPhoneView;
    AccountModel mAccountModel;
    public GyFloatBindPhonePresenter(IFloatBindPhoneView iFloatBindPhoneView, Context context) {
        super(iFloatBindPhoneView, context);
        bindPhoneView = iFloatBindPhoneView;
        mAccountModel = new AccountModel(context);
    }

    public void personSendSmsCode(String phone) {
        if(TextUtils.isEmpty(phone)){
            bindPhoneView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_bind_phone_null"));
            return;
        }else if(!CheckParameterUtil.checkPhoneNum(phone)){
            bindPhoneView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_phone_format_error_toast_txt"));
            return;
        }else{
            super.personSendSmsCode(phone,GyConstants.GY_SEND_CODE_TYPE_BIND_PHONE);
        }
    }

    public void personBindPhoneNumber() {
        // The view is queried again for each check and for the call, so the values sent are those
        // in the fields when the call is built.
        if(TextUtils.isEmpty(bindPhoneView.getPhoneNumber())){
            bindPhoneView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_bind_phone_null"));
            return;
        }else if(!CheckParameterUtil.checkPhoneNum(bindPhoneView.getPhoneNumber())){
            bindPhoneView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_phone_format_error_toast_txt"));
            return;
        }else if(TextUtils.isEmpty(bindPhoneView.getVerCode())){
            bindPhoneView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_bind_phone_vercode_null"));
            return;
        }else{
            mAccountModel.accountBindingPhone(new GyyxModelListener() {
                @Override
                public void onSuccess(String json) {
                    LogUtil.i("json : " + json );
                    try {
                        // An empty body is skipped entirely: nothing is saved, no toast is shown
                        // and the view stays open.
                        if(!TextUtils.isEmpty(json)){
                            JSONObject jsonObject = new JSONObject(json);
                            String message = jsonObject.optString("message");
                            // The body is parsed a second time for the phone field. A missing key
                            // gives an empty string, and that string is then saved as the mask.
                            String phoneMask = new JSONObject(json).optString("phone");
                            // Both values are saved before viewFinish, so a screen that reloads
                            // them once this one closes sees the new state.
                            mAccountModel.saveLoginType(GyConstants.LOGIN_TYPE_PHONE);
                            mAccountModel.savePhoneMask(phoneMask);
                            bindPhoneView.showToastMsg(message);
                            bindPhoneView.viewFinish();
                        }
                    } catch (JSONException e) {
                        LOGGER.info(e);
                    }
                }

                @Override
                public void onFail(int code, String json) {

                }
            },bindPhoneView.getPhoneNumber(),bindPhoneView.getVerCode(),mAccountModel.loadAccountToken());
        }
    }
}
