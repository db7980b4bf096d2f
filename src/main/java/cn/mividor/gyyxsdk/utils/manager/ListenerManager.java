/*
 * Keeps one callback for each SDK flow (init, login, logout, recharge, QQ login, WeChat login)
 * plus the pending WeChat request state, all in static fields. The component that starts a flow
 * registers its listener here, and a different component that later receives the result can fetch
 * it. Each setter replaces the previous value. Nothing is cleared automatically, so a getter
 * returns the last value set, or null if none was.
 */
package cn.mividor.gyyxsdk.utils.manager;

import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.utils.LogUtil;

import com.tencent.tauth.IUiListener;

public class ListenerManager {

    private static GyyxListener initListener;

    private static GyyxListener loginListener;

    private static GyyxListener logoutListener;

    private static GyyxListener rechargeListener;

    /**
     * Typed as the Tencent IUiListener rather than GyyxListener, so the stored object is the same
     * one handed to the Tencent SDK login call.
     */
    private static IUiListener qqLoginListener;

    private static GyyxListener weChatLoginListener;

    /**
     * The state sent with the pending WeChat auth request; WXEntryActivity answers only the reply
     * that carries it back, once.
     */
    private static String weChatLoginState;

    public static String getWeChatLoginState() {
        return weChatLoginState;
    }

    public static void setWeChatLoginState(String weChatLoginState) {
        ListenerManager.weChatLoginState = weChatLoginState;
    }

    public static GyyxListener getWeChatLoginListener() {
        return weChatLoginListener;
    }

    public static void setWeChatLoginListener(GyyxListener weChatLoginListener) {
        ListenerManager.weChatLoginListener = weChatLoginListener;
    }

    public static GyyxListener getInitListener() {
        return initListener;
    }

    public static void setInitListener(GyyxListener initListener) {
        ListenerManager.initListener = initListener;
    }

    public static GyyxListener getLoginListener() {
        return loginListener;
    }

    public static void setLoginListener(GyyxListener loginListener) {
        ListenerManager.loginListener = loginListener;
    }

    /**
     * Logs at error level on every call, then returns the listener, which may still be null.
     */
    public static GyyxListener getLogoutListener() {
        LogUtil.e("调用了logoutListener");
        return logoutListener;
    }

    public static void setLogoutListener(GyyxListener logoutListener) {
        ListenerManager.logoutListener = logoutListener;
    }

    public static GyyxListener getRechargeListener() {
        return rechargeListener;
    }

    public static void setRechargeListener(GyyxListener rechargeListener) {
        ListenerManager.rechargeListener = rechargeListener;
    }

    public static IUiListener getQqLoginListener() {
        return qqLoginListener;
    }

    public static void setQqLoginListener(IUiListener qqLoginListener) {
        ListenerManager.qqLoginListener = qqLoginListener;
    }
}
