/*
 * Submits a user problem report from the floating service center. qqNumber, phoneNumber and
 * problemInfo are checked in that order, each for presence and then format, with the text checked
 * for special characters; the first failure shows a toast and nothing is sent. A valid report is
 * sent with the stored account token, and the server's message is shown before the view closes.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.LOGGER;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IFloatServerCenterView;

import org.json.JSONException;
import org.json.JSONObject;

public class GyFloatServerCenterPresenter extends BasePresenter {
    IFloatServerCenterView serverCenterView;
    AccountModel mAccountModel;
    public GyFloatServerCenterPresenter(IFloatServerCenterView iFloatServerCenterView, Context context) {
        super(context);
        serverCenterView = iFloatServerCenterView;
        mAccountModel = new AccountModel(context);
    }

    public void personUserProblemSubmit(String qqNumber, String phoneNumber, String problemInfo) {

        // Each field's empty check comes before its format check, so an empty field gets the
        // missing-value toast, not the format toast.
        if(TextUtils.isEmpty(qqNumber)){
            serverCenterView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_publem_submit_qq_null"));
            return;
        }else if(!CheckParameterUtil.checkQQNum(qqNumber)){
            serverCenterView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_qq_format_error_toast_txt"));
            return;
        }else if(TextUtils.isEmpty(phoneNumber)){
            serverCenterView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_bind_phone_null"));
            return;
        }else if(!CheckParameterUtil.checkPhoneNum(phoneNumber)){
            serverCenterView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gy_phone_format_error_toast_txt"));
            return;
        }else if(TextUtils.isEmpty(problemInfo)){
            serverCenterView.showToastMsg(
                    RHelper.getStringResNameByName(mContext, "gy_publem_submit_info_null"));
            return;
        }else if(!CheckParameterUtil.hasNoSpecialCharacter(problemInfo)){
            serverCenterView.showToastMsg(RHelper
                    .getStringResNameByName(mContext, "gyyx_server_problem_text"));
            return;
        }else{
            mAccountModel.loadServerCenterProblemSubmit(
                    new GyyxModelListener() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String message = jsonObject.optString("message");
                                // The message comes from optString, so a response without it shows
                                // an empty toast and still closes the view.
                                serverCenterView.showToastMsg(message);
                                serverCenterView.viewFinish();
                            } catch (JSONException e) {
                                LOGGER.info(e);
                            }
                        }
                        @Override
                        public void onFail(int code, String json) {

                        }
                    },phoneNumber,qqNumber,problemInfo,mAccountModel.loadAccountToken());
        }
    }
}
