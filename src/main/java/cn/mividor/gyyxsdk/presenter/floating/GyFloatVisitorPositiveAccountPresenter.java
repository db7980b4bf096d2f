/*
 * Sends an account name and password for a visitor login, then adopts the login type, token and
 * account mask that the response returns. programAccountOrPhonePositive toggles a text element by
 * the stored login type. personVisitorsPositiveAccount checks the input, sends it with the current
 * token, and on success saves the three values before closing.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFloatVisitorsPositiveAccountView;

public class GyFloatVisitorPositiveAccountPresenter extends BasePresenter {
    IFloatVisitorsPositiveAccountView positiveAccountView;
    AccountModel mAccountModel;

    public GyFloatVisitorPositiveAccountPresenter(IFloatVisitorsPositiveAccountView iFloatVisitorsPositiveAccountView, Context context) {
        super(context);
        positiveAccountView = iFloatVisitorsPositiveAccountView;
        mAccountModel = new AccountModel(context);
    }

    public void programAccountOrPhonePositive() {
        String accountType = mAccountModel.loadLoginType();
        LogUtil.i("accountType : " + accountType);
            // Login types other than account and phone leave the text element unchanged.
            if(accountType.equals(GyConstants.LOGIN_TYPE_ACCOUNT)){//显示账号方式
                positiveAccountView.showTextGone();
            }else if(accountType.equals(GyConstants.LOGIN_TYPE_PHONE)){//显示电话方式。
                positiveAccountView.showTextVisibility();
            }
    }

    public void personVisitorsPositiveAccount(String account, String password) {
            // The account name is only checked for emptiness, while the password must also pass
            // the shared format check.
            if(TextUtils.isEmpty(account)){
                positiveAccountView.showToastMsg(
                        RHelper.getStringResNameByName(mContext, "gy_visitors_positive_account_null"));
                return;
            }else if(TextUtils.isEmpty(password)){
                positiveAccountView.showToastMsg(
                        RHelper.getStringResNameByName(mContext, "gy_visitors_positive_password_null"));
                return;
            }else if(!CheckParameterUtil.CheckPassword(password)){
                positiveAccountView.showToastMsg(RHelper
                        .getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
                return;
            }
            else{
                mAccountModel.loadVisitorsPositiveAccount(account,password,mAccountModel.
                        loadAccountToken(), new GyyxModelListener() {
                    @Override
                    public void onSuccess(String json) {
                        positiveAccountView.showToastMsg(JsonUtil.getStringByJson(json,"message"));
                        // The stored type, token and mask are all replaced from the response.
                        // After this call, later requests read the new token from the model.
                        mAccountModel.saveLoginType(JsonUtil.getIDTypeByJson(json));
                        mAccountModel.saveAccountToken(JsonUtil.getTokenByJson(json));
                        mAccountModel.saveAccountMask(JsonUtil.getAccountMaskByJson(json));
                        // viewFinish runs after all three saves, so a screen shown next reads the
                        // updated values.
                        positiveAccountView.viewFinish();
                    }

                    @Override
                    public void onFail(int code, String json) {

                    }
                });
            }
    }
}
