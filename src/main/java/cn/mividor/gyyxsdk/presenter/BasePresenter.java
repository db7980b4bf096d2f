/*
 * Shared presenter logic for login flows. It stores the fields of a login response and decides
 * whether login is finished or the user must bind a phone. Finishing notifies the login listener
 * from ListenerManager and then calls viewFinish on the view. injectModel fills a subclass's
 * model-typed fields by matching type names through reflection. Only the two-argument constructor
 * sets the view and the AccountModel, which the login-parsing and callback methods use.
 */
package cn.mividor.gyyxsdk.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.BaseModel;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.view.interfaces.IGyBaseView;

import java.lang.reflect.Field;

public class BasePresenter {
    protected IGyBaseView mBaseView;
    protected AccountModel mAccountModel;
    protected Context mContext;

    /**
     * Leaves mBaseView and mAccountModel null; the login-parsing and callback methods need the
     * other constructor.
     */
    public BasePresenter(Context context) {
        this.mContext = context;
    }

    public BasePresenter(IGyBaseView gyBaseView, Context context) {
        this.mBaseView = gyBaseView;
        this.mContext = context;
        mAccountModel = new AccountModel(mContext);
    }

    /**
     * 注入Model  根据类的变量类型，为对应的model赋值
     *
     * @param model model
     */
    public void injectModel(BaseModel model) throws IllegalAccessException {
        // Turns the runtime class into a bare name, removing any _Proxy suffix: class
        // cn.mividor.gyyxsdk.model.RechargeModel becomes cn.mividor.gyyxsdk.model.RechargeModel.
        String modelClassName = model.getClass().toString().replace("_Proxy", "")
                .replace("class ", "").replace("interface ", "");
        // Only fields declared by the concrete subclass are scanned, not inherited ones. A field
        // is set when its type string lies in the model package and contains that name, so every
        // such match receives the same instance.
        Field[] fieldArray = this.getClass().getDeclaredFields();
        for (Field field : fieldArray) {
            field.setAccessible(true);
            String fieldClassType = field.getGenericType().toString();
            if (fieldClassType.contains("cn.mividor.gyyxsdk.model") && fieldClassType.contains(modelClassName)) {
                field.set(this, model);
            }
        }
    }

    /**
     * 获得登陆token相关信息
     * 获取账号登陆方式
     * 获取绑定的手机
     *
     * @param isQuickLoginType 是否是快捷登陆类型
     * @param loginResult      返回的结果集
     */
    protected void programParseLoginedResult(String loginResult, boolean isQuickLoginType) {
        String idType = JsonUtil.getIDTypeByJson(loginResult);
        String token = JsonUtil.getTokenByJson(loginResult);
        String accountMask = JsonUtil.getAccountMaskByJson(loginResult);
        String phoneMask = JsonUtil.getPhoneMaskByJson(loginResult);
        // Each value is stored only when non-empty, so a field missing from the response keeps its
        // earlier saved value.
        if (!TextUtils.isEmpty(token)) {
            mAccountModel.saveAccountToken(token);
        }
        if (!TextUtils.isEmpty(idType)) {
            mAccountModel.saveLoginType(idType);
        }
        if (!TextUtils.isEmpty(phoneMask)) {
            mAccountModel.savePhoneMask(phoneMask);
        }

        if (!TextUtils.isEmpty(accountMask)) {
            mAccountModel.saveAccountMask(accountMask);
        }
        // The first quick login that is not a phone login is checked before the type list; it
        // marks first login as done and succeeds. Phone, WeChat and QQ logins succeed directly.
        // Any other case, including a later quick login of another type, shows the phone-binding
        // view.
        if (isQuickLoginType && !mAccountModel.loadIsNoFirstLogin() && !idType.equals(GyConstants.LOGIN_TYPE_PHONE)) {
            LogUtil.e("快捷登錄類型");
            mAccountModel.saveIsNoFirstLogin();
            programCallBackSuccess();
        } else if (idType.equals(GyConstants.LOGIN_TYPE_PHONE) || idType.equals(GyConstants.LOGIN_TYPE_THIRD_WECHAT)
                || idType.equals(GyConstants.LOGIN_TYPE_THIRD_QQ)) {
            LogUtil.e("手機類型或第三方登录");
            programCallBackSuccess();
        } else {
            mBaseView.showBindingPhoneView();
        }


    }

    public void programCallBackSuccess() {
        Bundle bundle = new Bundle();
        // The token read back is the one saved above, or an older one if the response had none.
        bundle.putString("token", mAccountModel.loadAccountToken());
        // Each of the three callbacks notifies the listener first and then finishes the view.
        ListenerManager.getLoginListener().onComplete(bundle);
        mBaseView.viewFinish();
    }

    public void programCallBackCancel() {
        ListenerManager.getLoginListener().onCancel();
        mBaseView.viewFinish();
    }

    public void programCallBackError(GyyxError error) {
        ListenerManager.getLoginListener().onError(error);
        mBaseView.viewFinish();
    }

}
