/*
 * Changes the password of the logged-in account from the floating window.
 * programAccountOrPhoneLogin shows or hides a text element depending on whether the stored login
 * type is account or phone. personAccountModifyPassword checks both passwords, sends them with the
 * stored account token, and on success shows the server's message and closes the view.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.LOGGER;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFloatAccountModifyPasswordView;

import org.json.JSONException;
import org.json.JSONObject;

public class GyFloatAccountModifyPasswordPresenter extends BasePresenter {
    IFloatAccountModifyPasswordView modifyPasswordView;
    AccountModel mAccountModel;
    public GyFloatAccountModifyPasswordPresenter(IFloatAccountModifyPasswordView iFloatAccountModifyPasswordView, Context context) {
        super(context);
        modifyPasswordView = iFloatAccountModifyPasswordView;
        mAccountModel = new AccountModel(context);
    }

    public void programAccountOrPhoneLogin(){
        String accountType = mAccountModel.loadLoginType();
        LogUtil.i("accountType : " + accountType);
            // Login types other than account and phone leave the text element as it is.
            if(accountType.equals(GyConstants.LOGIN_TYPE_ACCOUNT)){//显示账号方式
                modifyPasswordView.showTextGone();
            }else if(accountType.equals(GyConstants.LOGIN_TYPE_PHONE)){//显示电话方式。
                modifyPasswordView.showTextVisibility();
            }
    }

    /**
     * Checks run old empty, new empty, new format, then old format. If both passwords are badly
     * formed, the single format toast comes from the new one. Nothing is sent until every check
     * passes.
     */
    public void personAccountModifyPassword(String oldPassword, String newPassword) {

        if(TextUtils.isEmpty(oldPassword)){
            modifyPasswordView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_modify_old_password"));
            return;
        }else if(TextUtils.isEmpty(newPassword)){
            modifyPasswordView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_modify_new_password"));
            return;
        }else if(!CheckParameterUtil.CheckPassword(newPassword)){
            modifyPasswordView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
            return;
        }else if(!CheckParameterUtil.CheckPassword(oldPassword)){
            modifyPasswordView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_format_error_password_toast_txt"));
            return;
        }else{
            mAccountModel.loadAccountModifyPassword(oldPassword,newPassword,
                    mAccountModel.loadAccountToken(), new GyyxModelListener() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // optString gives an empty string when the key is missing, so the
                                // toast may be empty while the view still closes.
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
                    });
        }
    }
}
