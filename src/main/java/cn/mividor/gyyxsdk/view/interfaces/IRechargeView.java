/*
 * Recharge screen contract: the presenter reads the chosen type and displays a product's name and
 * price.
 */
package cn.mividor.gyyxsdk.view.interfaces;

public interface IRechargeView extends IGyBaseView {
    String getRechargeType();

    void showGoodInfo(String goodName, Double goodPrice);
}
