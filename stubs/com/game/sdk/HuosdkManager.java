package com.game.sdk;

import android.content.Context;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's manager (sign-in and billing service, not rebuilt here).
 * Login answers with a member id and token it makes; pay answers unpaid unless a test's own call
 * to setPaid says otherwise (or cancelNextPay cancels it); the float view and role info only keep
 * their state.
 */
public class HuosdkManager {
    private static HuosdkManager instance;

    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;
    private boolean paid;
    private boolean cancelNextPay;
    private int loginErrorCode;
    private boolean floatViewShown;
    private boolean recycled;
    private RoleInfo roleInfo;

    public static synchronized HuosdkManager getInstance() {
        if (instance == null) {
            instance = new HuosdkManager();
        }
        return instance;
    }

    /**
     * Always answers initSuccess at once in this stub; the real SDK can answer initError instead.
     */
    public void initSdk(Context context, OnInitSdkListener listener) {
        recycled = false;
        listener.initSuccess("0", "init success");
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    /**
     * Shows no login screen in this stub. It answers on the calling thread, with the one-shot
     * error code if one is set, and otherwise with a random member id and token.
     */
    public void showLogin(boolean isShowQuikLogin) {
        if (loginErrorCode != 0) {
            LoginErrorMsg error = new LoginErrorMsg(loginErrorCode, "login failed");
            loginErrorCode = 0;
            loginListener.loginError(error);
            return;
        }
        String memId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L));
        loginListener.loginSuccess(new LogincallBack(memId, UUID.randomUUID().toString().replace("-", "")));
    }

    public void showPay(CustomPayParam payParam, OnPaymentListener listener) {
        if (cancelNextPay) {
            cancelNextPay = false;
            listener.paymentError(new PaymentErrorMsg(-2, "pay cancelled"));
        } else if (paid) {
            PaymentCallbackInfo info = new PaymentCallbackInfo();
            info.money = payParam.getProduct_price();
            listener.paymentSuccess(info);
        } else {
            listener.paymentError(new PaymentErrorMsg(-1, "not paid"));
        }
    }

    /**
     * Keeps the role and always answers submitSuccess in this stub; submitFail is never called.
     */
    public void setRoleInfo(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
        this.roleInfo = roleInfo;
        callBack.submitSuccess();
    }

    public void showFloatView() {
        floatViewShown = true;
    }

    public void removeFloatView() {
        floatViewShown = false;
    }

    public void recycle() {
        floatViewShown = false;
        recycled = true;
    }

    /** A test's own call: the next payments succeed (true) or stay unpaid (false). */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** A test's own call: the user cancels the next payment (paymentError -2). */
    public void cancelNextPay() {
        cancelNextPay = true;
    }

    /** A test's own call: the next login answers loginError with this code. */
    public void failNextLogin(int code) {
        loginErrorCode = code;
    }

    public boolean isFloatViewShown() {
        return floatViewShown;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }
}
