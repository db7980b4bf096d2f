/*
 * Drives the recharge screen in two steps. programRechargeInfo reads the rechargeInfo bundle from
 * GyRechargeActivity's intent, validates the order fields in a fixed order and caches the item
 * name, count and unit price. personRecharge then asks the model for an Alipay order and passes
 * its order number, callback URL and total price to GyAliPay. Failure, cancel and payment results
 * go to the recharge listener from ListenerManager, and then the view finishes.
 * programRechargeInfo must succeed before personRecharge, which reads the bundle and the cached
 * fields.
 */
package cn.mividor.gyyxsdk.presenter.recharge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.model.RechargeModel;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.LOGGER;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.utils.third.pay.alipay.GyAliPay;
import cn.mividor.gyyxsdk.view.activity.GyRechargeActivity;
import cn.mividor.gyyxsdk.view.interfaces.IRechargeView;

public class GyRechargePresenter extends BasePresenter {

	/**
	 * These three fields are filled by programRechargeInfo and feed the order request and total
	 * price in personRecharge.
	 */
	String mGoodName;// 商品名称
	int mGoodNum;// 商品数量
	double mSinglePrice;// 商品单价
	/**
	 * Stays null until programRechargeInfo reads it; personRecharge takes the order, notice URL
	 * and server flag from it.
	 */
	Bundle bundle = null;
	IRechargeView mRechargeView;
	RechargeModel mRechargeModel;
	AccountModel mAccountModel;

	public GyRechargePresenter(IRechargeView iV, Context context) {
		super(context);
		this.mRechargeView = iV;
		this.mRechargeModel = new RechargeModel(mContext);
		this.mAccountModel = new AccountModel(mContext);
	}

	/**
	 * 执行充值
	 */
	public void personRecharge(String mCurrentRechargeItem) {
		// 判断充值的类型
		if (TextUtils.isEmpty(mCurrentRechargeItem)) {
			mRechargeView.showToastMsg(RHelper.getStringResNameByName(
					mContext, "gy_remind_recharge_type_no_selected_txt"));
			return;
		}

		// Only the exact string "alipay" starts a payment; any other non-empty value gets the
		// not-open toast.
		if (mCurrentRechargeItem.equals("alipay")) {
			mRechargeModel.loadGyyxOrderByAlipay(new GyyxModelListener() {
				@Override
				public void onSuccess(String data) {
					// The order number and callback URL come from the model's response; the total
					// is unit price times count, for example 6.0 × 3 = 18.0.
					LogUtil.e(data);
					// 调用支付宝支付
					aliPay(mGoodName, JsonUtil.getOrderNo(data),
							JsonUtil.getCallBackUrl(data), mSinglePrice
									* mGoodNum);
				}

				@Override
				public void onFail(int code, String msg) {
					// msg is parsed as JSON; a failure is reported only when code is 400 and
					// messageType matches the literal, with subMsg as the error text.
					if(code==400&&    "Paramter Error".equals( JsonUtil.getStringByJson(msg, "messageType"))){
						programCallBackRechargeFailed(  JsonUtil.getStringByJson(msg, "subMsg") );
					}
				}
			}, bundle.getString(GyConstants.PAY_ORDER),
					mAccountModel.loadAccountToken(), mSinglePrice * mGoodNum,
					bundle.getString(GyConstants.PAY_NOTICE_URL),
					bundle.getString(GyConstants.PAY_SERVER_FLAG), mGoodName, mGoodNum);

		} else {
			// 其他充值方式暂未开放
			mRechargeView.showToastMsg(RHelper.getStringResNameByName(mContext,
					"gy_remind_recharge_type_no_open_txt"));
			return;
		}
	}

	/**
	 * 充值错误，返回调用者，关闭sdk
	 * 
	 * @param errorMessage
	 */
	private void programCallBackRechargeFailed(String errorMessage) {
		// Reports the error through the recharge listener from ListenerManager, then finishes the
		// view.
		ListenerManager.getRechargeListener().onError(new GyyxError(errorMessage));
		// 关闭sdk
		mRechargeView.viewFinish();
	}

	/**
	 * 用户取消sdk充值页，返回调用者，关闭sdk
	 */
	public void personCallBackRechargeCancle() {
		ListenerManager.getRechargeListener().onCancel();
		// 关闭sdk
		mRechargeView.viewFinish();

	}

	/**
	 * 描述：支付宝支付
	 * 
	 * @param goodName
	 *            商品名称
	 * @param order
	 *            支付宝充值订单号
	 * @param notifyUrl
	 *            支付宝充值回调接口
	 * @param prices
	 *            总价
	 */
	private void aliPay(String goodName, String order, String notifyUrl,
			double prices) {
		// The total is turned into text by string concatenation, so 18.0 becomes "18.0"; mContext
		// must be an Activity for the cast below.
		GyAliPay aliPay = new GyAliPay(order, goodName, prices + "", notifyUrl);
		// Each of the four outcomes is forwarded unchanged to the recharge listener, and then the
		// view finishes.
		aliPay.pay((Activity) mContext, new GyyxListener() {
			@Override
			public void onError(GyyxError error) {
				ListenerManager.getRechargeListener().onError(error);
				mRechargeView.viewFinish();
			}

			@Override
			public void onComplete(Bundle values) {
				ListenerManager.getRechargeListener().onComplete(values);
				mRechargeView.viewFinish();
			}

			@Override
			public void onCancel() {
				ListenerManager.getRechargeListener().onCancel();
				mRechargeView.viewFinish();
			}

			@Override
			public void onException(Exception e) {
				ListenerManager.getRechargeListener().onException(e);
				mRechargeView.viewFinish();
			}
		});
	}

	public void programRechargeInfo() {
		// A missing extra and a context that is not a GyRechargeActivity both end in the same
		// bundle-null failure.
		try {
			// 从Intent中取出数据
			bundle = ((GyRechargeActivity) mContext).getIntent()
					.getBundleExtra("rechargeInfo");
			if (bundle == null) {
				programCallBackRechargeFailed(RHelper.getStringResNameByName(
						mContext, "gy_back_game_recharge_bundle_null_txt"));
				return;
			}
		} catch (Exception e) {
			LOGGER.info(e);
			programCallBackRechargeFailed(RHelper.getStringResNameByName(
					mContext, "gy_back_game_recharge_bundle_null_txt"));
			return;
		}
		// 1.判断服务器商品订单校验字串

		if (TextUtils.isEmpty(bundle.getString(GyConstants.PAY_ORDER))) {
			programCallBackRechargeFailed(new StringBuilder(  RHelper.getStringResNameByName(
					mContext, "gy_back_game_xxxx_null_txt") )
					.append(GyConstants.PAY_ORDER).toString());
			return;
		}
		// 2.判断用户id
		if (TextUtils.isEmpty(bundle.getString(GyConstants.PAY_USER_ID))) {
			programCallBackRechargeFailed(new StringBuilder(  RHelper.getStringResNameByName(
					mContext, "gy_back_game_xxxx_null_txt") )
					.append(GyConstants.PAY_USER_ID).toString());
			return;
		}

		// 3.判断充值异步回调接口地址
		if (TextUtils.isEmpty(bundle.getString(GyConstants.PAY_NOTICE_URL))) {
			programCallBackRechargeFailed(new StringBuilder(  RHelper.getStringResNameByName(
					mContext, "gy_back_game_xxxx_null_txt") )
					.append(GyConstants.PAY_NOTICE_URL).toString());
			return;
		}

		// 4.判断计费方式单价/元
		// 4.1格式不正确

		mSinglePrice = bundle.getDouble(GyConstants.PAY_SINGLE_PRICE);
		if (mSinglePrice < GyConstants.rechargeMinSinglePrice
				|| mSinglePrice > GyConstants.rechargeMaxSinglePrice) {
			programCallBackRechargeFailed(new StringBuilder(   RHelper.getStringResNameByName(
					mContext, "gy_back_game_xxxx_no_format_txt") )
					.append(GyConstants.PAY_SINGLE_PRICE).toString());
			return;
		}

		// 5.判断分区分服id
		if (TextUtils.isEmpty(bundle.getString(GyConstants.PAY_SERVER_FLAG))) {
			programCallBackRechargeFailed(new StringBuilder(  RHelper.getStringResNameByName(
					mContext, "gy_back_game_xxxx_null_txt") )
					.append(GyConstants.PAY_SERVER_FLAG).toString());
			return;
		}

		// 6.判断商品名称
		mGoodName = bundle.getString(GyConstants.PAY_ITEM_NAME);
		if (TextUtils.isEmpty(mGoodName)) {
			programCallBackRechargeFailed(new StringBuilder(  RHelper.getStringResNameByName(
					mContext, "gy_back_game_xxxx_null_txt") )
					.append(GyConstants.PAY_ITEM_NAME).toString());
			return;
		}

		// 7.商品数量
		mGoodNum = bundle.getInt(GyConstants.PAY_NUM);
		// getInt returns 0 when the key is absent, which fails this check just as a zero or
		// negative count does.
		if (mGoodNum < 1) {
			programCallBackRechargeFailed(new StringBuilder( RHelper.getStringResNameByName(
					mContext, "gy_back_game_xxxx_no_format_txt") )
					.append(GyConstants.PAY_NUM).toString());
			return;
		}

		// 更新ui界面，显示商品名称，总价
		mRechargeView.showGoodInfo(mGoodName, mGoodNum * mSinglePrice);
	}
}
