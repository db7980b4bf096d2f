package cn.mividor.gyyxsdk.view.interfaces;

/**
 * Service center and information screens of the floating window; only the base view methods.
 */
public interface IFloatServerCenterView extends IGyBaseView {
}
