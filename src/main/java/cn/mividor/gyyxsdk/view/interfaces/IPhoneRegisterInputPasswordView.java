/*
 * Phone registration password view contract that can hand a result code and Intent back.
 */
package cn.mividor.gyyxsdk.view.interfaces;

import android.content.Intent;

public interface IPhoneRegisterInputPasswordView extends ISendSmsCodeFunctionView {
    void setResult(int resultCode, Intent data);
}
