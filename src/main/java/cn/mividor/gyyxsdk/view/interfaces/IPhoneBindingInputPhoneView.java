/*
 * Phone binding input view contract; adds nothing to ISendSmsCodeFunctionView.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IPhoneBindingInputPhoneView extends ISendSmsCodeFunctionView {
}
