/*
 * Phone registration view contract that also reports whether the agreement has been accepted.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IPhoneRegisterInputPhoneView extends ISendSmsCodeFunctionView{
    boolean getIsAgreeContent();
}
