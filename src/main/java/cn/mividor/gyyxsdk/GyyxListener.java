/*
 * Operations report one of four outcomes: a result Bundle, an error, a cancellation or an
 * exception.
 */
package cn.mividor.gyyxsdk;

import android.os.Bundle;

/**
 * 账号SDK回调：登录、注销、充值和第三方登录的结果都经由它返回调用者
 */
public interface GyyxListener {

    void onComplete(Bundle values);

    void onError(GyyxError error);

    void onCancel();

    void onException(Exception e);
}
