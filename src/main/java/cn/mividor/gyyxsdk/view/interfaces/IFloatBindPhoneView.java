/*
 * Phone binding view contract: exposes the entered phone number and code, and moves on to the
 * phone panel.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFloatBindPhoneView extends ISendSmsCodeFunctionView {

    String getPhoneNumber();

    String getVerCode();

    void startToPhoneCenter();
}
