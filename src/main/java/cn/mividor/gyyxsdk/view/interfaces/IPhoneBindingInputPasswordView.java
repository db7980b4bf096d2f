/*
 * Phone binding password view contract that can switch to account or quick binding views.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IPhoneBindingInputPasswordView extends ISendSmsCodeFunctionView {
    void showAccountBindingView();
    void showQuickBindingView();
}
