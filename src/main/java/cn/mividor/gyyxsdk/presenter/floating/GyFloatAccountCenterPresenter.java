/*
 * Backs the floating account center: it reads the stored login type and the masked account or
 * phone from the account model and tells the view which center panel to show.
 * programAccountOrPhoneCenter picks the panel, and programPhoneCenter, when called with the
 * bind-phone back flag, shows the phone panel again with the mask reloaded from the model.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFloatAccountCenterView;

public class GyFloatAccountCenterPresenter extends BasePresenter {
    IFloatAccountCenterView accountCenterView;
    AccountModel mAccountModel;
    public GyFloatAccountCenterPresenter(IFloatAccountCenterView iFloatAccountCenterView, Context context) {
        super(context);
        accountCenterView = iFloatAccountCenterView;
        mAccountModel = new AccountModel(context);
    }


    public String programMaskAccount() {
        return mAccountModel.loadAccountMask();
    }

    public String programMaskPhoneNumber() {
        return mAccountModel.loadPhoneMask();
    }
    public void programAccountOrPhoneCenter(){
        String accountType = mAccountModel.loadLoginType();
        LogUtil.i("programAccountOrPhoneCenter accountType : " + accountType);
            // Account and phone types each get their own panel, and the two third-party types
            // share one panel with a different fixed label. Any other type shows nothing.
            if(accountType.equals(GyConstants.LOGIN_TYPE_ACCOUNT)){//显示账号中心
                accountCenterView.showAccountCenter();
            }else if(accountType.equals(GyConstants.LOGIN_TYPE_PHONE)){//显示电话中心
                accountCenterView.showPhoneCenter();
            }
            else if(accountType.equals(GyConstants.LOGIN_TYPE_THIRD_WECHAT)){
                accountCenterView.showThirdCenter("微信账号");
            }
            else if(accountType.equals(GyConstants.LOGIN_TYPE_THIRD_QQ)){
                accountCenterView.showThirdCenter("QQ账号");
            }
    }

    public void programPhoneCenter(int requestCode){
        // It refreshes only for the bind-phone flag, and only if the stored type is now phone. The
        // mask shown is the one loaded at that moment.
        if(requestCode == GyConstants.VIEW_FINISH_BIND_PHONE_BACK_FLAG){
            if(mAccountModel.loadLoginType().equals(GyConstants.LOGIN_TYPE_PHONE)){
                accountCenterView.showPhoneCenter();
                accountCenterView.showMaskPhoneNumber(mAccountModel.loadPhoneMask());
            }
        }
    }
}
