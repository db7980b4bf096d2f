/*
 * Contract of the floating-bar view; unlike the screen contracts, it does not extend the base
 * view.
 */
package cn.mividor.gyyxsdk.view.interfaces;

/**
 * The floating bar: shows or hides the visitor, account or bind-phone toolbar on either side.
 */
public interface IFloatWindowView {
    void showLeftVisitersFloat();

    void showLeftAccountFloat();

    void showLeftBindPhoneFloat();

    void showRightVisitersFloat();

    void showRightAccountFloat();

    void showRightBindPhoneFloat();

    /**
     * Hide methods exist only for the visitor and account toolbars; the bind-phone toolbars have
     * show methods only.
     */
    void closeFloatWindow();

    void hideLeftVisitersFloatWindow();

    void hideLeftAccountFloatWindow();

    void hideRightVisitersFloatWindow();

    void hideRightAccountFloatWindow();
}
