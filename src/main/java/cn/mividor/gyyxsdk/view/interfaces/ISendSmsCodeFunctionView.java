/*
 * Implemented by screens that send codes; the shown ones either restart their countdown or open
 * the next step.
 */
package cn.mividor.gyyxsdk.view.interfaces;

/**
 * Screens that request SMS codes; told when a code was sent, with the number it went to and the
 * "data" field of the response (the masked phone).
 */
public interface ISendSmsCodeFunctionView extends IGyBaseView {
    void sendedSmsCodeSuccess(String phoneOrAccount, String phoneMask);
}
