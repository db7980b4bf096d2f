/*
 * View contract with two calls that show and hide a text.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IFloatVisitorsPositiveAccountView extends IGyBaseView{
    void showTextVisibility();
    void showTextGone();
}
