/*
 * View contract for account registration; it adds only the agreement check to the base view.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IAccountRegisterView extends IGyBaseView {
    /**
     * True when the user has agreed to the registration agreement.
     */
    boolean getIsAgreeContent();
}
