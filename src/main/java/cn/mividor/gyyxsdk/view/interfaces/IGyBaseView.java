/*
 * Calls a presenter can make on any SDK screen: show a toast, close, open phone binding and set
 * the finishing result.
 */
package cn.mividor.gyyxsdk.view.interfaces;

import android.content.Intent;

/**
 * Base view contract of the SDK screens; GyBaseActivity implements every method.
 */
public interface IGyBaseView {
    void showToastMsg(String msg);

    void viewFinish();

    void showBindingPhoneView();

    void setFinishResultCodeAndIntent(int resultCode, Intent data);
}
