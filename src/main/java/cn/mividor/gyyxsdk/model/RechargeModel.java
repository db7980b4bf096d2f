/*
 * Builds an Alipay recharge order request. The common device and app parameters from
 * getBaseRequestMap are extended with the game's order details and posted to SDK_RECHARGE with the
 * wait dialog shown, and the result arrives through the given listener.
 */
package cn.mividor.gyyxsdk.model;

import android.content.Context;

import cn.mividor.gyyxsdk.utils.DeviceInfo;
import cn.mividor.gyyxsdk.utils.UrlEnum;

import java.util.HashMap;

public class RechargeModel extends BaseModel {

    public RechargeModel(Context context) {
        super(context);
    }

    /**
     * 订单
     *
     * @param gyyxModelListener
     * @param gameOrderNo       游戏厂商订单号
     * @param token  用户校验的token
     * @param rmb               充值人民币金额
     * @param notifyUrl         游戏服务器的支付回调地址
     * @param serverFlag        区服分组标记
     * @param goodsName         金额名
     * @param goodCount         金额数量
     */
    public void loadGyyxOrderByAlipay(GyyxModelListener gyyxModelListener, String gameOrderNo,
                                      String token, double rmb, String notifyUrl, String serverFlag,
                                      String goodsName, int goodCount) {
        HashMap<String, String> param = getBaseRequestMap();
        param.put("gameOrderNo", gameOrderNo);
        param.put("token", token);
        // The amount is sent in Java's double-to-string form, so 6 yuan becomes 6.0.
        param.put("rmb", rmb + "");
        param.put("notifyUrl", notifyUrl);
        param.put("goodsName", goodsName);
        // The goodCount argument is sent under the key goodsCount.
        param.put("goodsCount", goodCount + "");
        param.put("serverFlag", serverFlag);
        // deviceCode repeats the IMEI-plus-MAC value that the base map already holds as deviceId.
        param.put("deviceCode", DeviceInfo.getImei(context) + DeviceInfo.getMacAddr(context));
        param.put("payType", "alipay");

        postRequest(UrlEnum.SDK_RECHARGE, param, gyyxModelListener);
    }

}
