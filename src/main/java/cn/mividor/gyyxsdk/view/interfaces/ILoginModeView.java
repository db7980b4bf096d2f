package cn.mividor.gyyxsdk.view.interfaces;

/**
 * Login mode screen; it adds nothing to the base view.
 */
public interface ILoginModeView extends IGyBaseView {
}
