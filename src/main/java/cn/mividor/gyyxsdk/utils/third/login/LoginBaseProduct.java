/*
 * Base for third-party login flows. It stores the context and the caller's result listener, and
 * builds an account model and a third-login model from that context for subclasses. Subclasses
 * implement login. loadThirdParams asks the third-login model for the channel settings of the
 * given type and reports to the listener passed in.
 */
package cn.mividor.gyyxsdk.utils.third.login;

import android.content.Context;

import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.model.ThirdLoginModel;

public abstract class LoginBaseProduct {

    protected Context mContext;
    protected GyyxListener listener;
    protected AccountModel mAccountModel;
    protected ThirdLoginModel mThirdLoginModel;

    public LoginBaseProduct(Context mContext, GyyxListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        mAccountModel=new AccountModel(mContext);
        mThirdLoginModel=new ThirdLoginModel(mContext);
    }

    public abstract void login(); //抽象实现

    protected void loadThirdParams(GyyxModelListener gyyxModelListener, ThirdLoginEnum thirdLoginEnum) {
        mThirdLoginModel.loadThirdChannelParams(gyyxModelListener, thirdLoginEnum);
    }


}
