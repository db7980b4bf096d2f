/*
 * Find-password phone step contract; adds nothing to ISendSmsCodeFunctionView.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFindPasswordInputPhoneView extends ISendSmsCodeFunctionView {

}
