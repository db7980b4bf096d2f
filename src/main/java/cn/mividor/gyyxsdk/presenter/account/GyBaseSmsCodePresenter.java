/*
 * Base presenter for screens that request an SMS code; subclasses supply the send type. It owns
 * the AccountModel that the recovery and binding subclasses reuse through the package-visible
 * field. A successful send shows a toast and passes the target and the response's "data" field to
 * the view.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.ISendSmsCodeFunctionView;

public class GyBaseSmsCodePresenter extends BasePresenter {
    /**
     * Subclasses in this package call this model directly, for example for updatePassword and the
     * binding requests.
     */
    AccountModel mAccountModel;
    ISendSmsCodeFunctionView mSendSmsCodeView;
    public GyBaseSmsCodePresenter(ISendSmsCodeFunctionView sendView, Context context) {
        super(sendView, context);
        this.mAccountModel = new AccountModel(context);
        mSendSmsCodeView = sendView;
    }

    /**
     * The stored account token is read at call time and sent with each request, together with the
     * target and the send type.
     */
    public void personSendSmsCode(final String phoneOrAccount, String smsType) {

        mAccountModel.sendSmsCode(new GyyxModelListener() {
            @Override
            public void onSuccess(String result) {
                mSendSmsCodeView.showToastMsg(RHelper.getStringResNameByName(mContext, "gy_remind_send_sms_code_success_toast_txt"));
                // phoneOrAccount is captured by the callback so the view learns which target the
                // code went to. The "data" value is read from the JSON response body.
                mSendSmsCodeView.sendedSmsCodeSuccess(phoneOrAccount, JsonUtil.getStringByJson(result, "data"));

            }

            @Override
            public void onFail(int code,String result) {
            }
        }, phoneOrAccount, mAccountModel.loadAccountToken(), smsType);
    }
}
