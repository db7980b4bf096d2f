/*
 * View contract of the old-password change screen; a presenter picks one of the two calls to set
 * that link's visibility.
 */
package cn.mividor.gyyxsdk.view.interfaces;

/**
 * Password change with the old password; the two methods show or hide the link to the phone way.
 */
public interface IFloatAccountModifyPasswordView extends IGyBaseView {
    void showTextVisibility();

    void showTextGone();
}
