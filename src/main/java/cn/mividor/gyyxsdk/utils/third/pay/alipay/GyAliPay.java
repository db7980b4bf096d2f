/*
 * Runs one Alipay payment for an order. The constructor stores the order fields, and pay formats
 * them into a quoted order-info string. pay then calls PayTask on a new thread, because that call
 * blocks until the user finishes. The returned text is parsed for its resultStatus and mapped to
 * onComplete, onCancel or onError. Anything thrown along the way becomes onException, and each
 * outcome is posted back through the activity's runOnUiThread.
 */
package cn.mividor.gyyxsdk.utils.third.pay.alipay;

import android.app.Activity;
import android.os.Bundle;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.utils.LogUtil;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：在子线程调用 PayTask，结果在UI线程回调。
 * resultStatus 9000 支付成功，6001 用户取消，其他为失败。
 */
public class GyAliPay {

    private String order;
    private String goodName;
    private String price;
    private String notifyUrl;

    /**
     * @param order     平台订单号
     * @param goodName  商品名称
     * @param price     总价（元）
     * @param notifyUrl 支付宝异步通知地址
     */
    public GyAliPay(String order, String goodName, String price, String notifyUrl) {
        this.order = order;
        this.goodName = goodName;
        this.price = price;
        this.notifyUrl = notifyUrl;
    }

    /**
     * 订单信息：out_trade_no="订单号"&subject="商品名"&body="商品名"&total_fee="总价"&notify_url="通知地址"
     */
    private String getOrderInfo() {
        // Values are inserted between double quotes as given. For example, order A1, name Gem and
        // price 6 give out_trade_no="A1"&subject="Gem"&body="Gem"&total_fee="6"&notify_url="..."
        // with the notify address last.
        return "out_trade_no=\"" + order + "\"&subject=\"" + goodName + "\"&body=\"" + goodName
                + "\"&total_fee=\"" + price + "\"&notify_url=\"" + notifyUrl + "\"";
    }

    public void pay(final Activity activity, final GyyxListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread until Alipay hands back its result text.
                    final String result = new PayTask(activity).pay(getOrderInfo(), true);
                    LogUtil.i("支付宝返回: " + result);
                    final String resultStatus = getResultStatus(result);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success is signalled only by 9000, and the Bundle carries just the
                            // order number given to the constructor.
                            if ("9000".equals(resultStatus)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("order", order);
                                listener.onComplete(bundle);
                            } else if ("6001".equals(resultStatus)) {
                                listener.onCancel();
                            } else {
                                // The error text holds the status, and the full raw result goes
                                // into detail.
                                listener.onError(new GyyxError("支付宝支付失败 resultStatus=" + resultStatus, result));
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Failures inside getResultStatus also end up here and are reported as
                    // onException.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 取出 resultStatus={xxxx} 中的 xxxx，没有时为空串
     */
    private static String getResultStatus(String result) {
        String key = "resultStatus={";
        // A null result is treated like one without the key: it gives "" and therefore onError.
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        // For example, "resultStatus={6001};memo={}" sets start just past the brace, and the first
        // } after it ends the value, giving "6001". If no } follows, substring throws and pay
        // reports onException.
        return result.substring(start, result.indexOf("}", start));
    }
}
