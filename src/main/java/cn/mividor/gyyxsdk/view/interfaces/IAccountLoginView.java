/*
 * Login view contract that extends IGyBaseView without adding any methods.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IAccountLoginView extends IGyBaseView {
}
