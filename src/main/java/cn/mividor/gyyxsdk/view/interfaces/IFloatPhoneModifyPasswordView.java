/*
 * Phone password-change view contract; adds nothing to ISendSmsCodeFunctionView.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFloatPhoneModifyPasswordView extends ISendSmsCodeFunctionView {

}
