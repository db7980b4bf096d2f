/*
 * SMS login view contract; adds nothing to ISendSmsCodeFunctionView.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IPhoneSmsLoginView extends ISendSmsCodeFunctionView {

}
