/*
 * Find-password new-password step contract; adds nothing to ISendSmsCodeFunctionView.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFindPasswordNewPasswordView extends ISendSmsCodeFunctionView {

}
