/*
 * View contract extending IGyBaseView with calls that switch among account, phone, and third-party
 * panels.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFloatAccountCenterView extends IGyBaseView{
    void showAccountCenter();
    void showPhoneCenter();
    void showMaskPhoneNumber(String maskPhoneNumber);

    void showThirdCenter(String type);
}
