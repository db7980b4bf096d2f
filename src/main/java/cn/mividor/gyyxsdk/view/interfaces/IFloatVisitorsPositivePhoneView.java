/*
 * Visitor phone view contract; adds nothing to ISendSmsCodeFunctionView.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFloatVisitorsPositivePhoneView extends ISendSmsCodeFunctionView{

}
