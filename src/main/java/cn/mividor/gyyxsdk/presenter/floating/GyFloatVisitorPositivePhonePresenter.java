/*
 * Runs a visitor account's upgrade to a phone-bound account: it checks the input, requests an SMS
 * code through the base presenter's sending logic, then submits the code, password and phone along
 * with the stored account token. On success it shows the server message, stores the returned login
 * data and closes the view.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.account.GyBaseSmsCodePresenter;
import cn.mividor.gyyxsdk.utils.CheckParameterUtil;
import cn.mividor.gyyxsdk.utils.JsonUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFloatVisitorsPositivePhoneView;

/**
 * 类描述：用户转正的实现类
 */
public class GyFloatVisitorPositivePhonePresenter extends GyBaseSmsCodePresenter {

	AccountModel mAccountModel;
	IFloatVisitorsPositivePhoneView positivePhoneView;

	public GyFloatVisitorPositivePhonePresenter(
			IFloatVisitorsPositivePhoneView iV, Context context) {
		super(iV, context);
		this.positivePhoneView = iV;
		this.mAccountModel = new AccountModel(context);
	}

	/*
	 * 返回接口返回的电话掩码
	 */
	public String programMaskPhoneNumber() {
		// Returns the phone mask held by AccountModel; the success handler below overwrites it
		// after an upgrade.
		return mAccountModel.loadPhoneMask();
	}

	/**
	 * 请求发送验证码
	 */
	public void personSendSmsCode(String phoneNumber) {
		// 判断是否为空
		if (TextUtils.isEmpty(phoneNumber)) {
			positivePhoneView.showToastMsg(RHelper.getStringResNameByName(
					mContext, "gy_positive_phone_null"));
			return;
		}
		// Only emptiness is checked here, not format; the base presenter sends the code tagged
		// with the visitor-upgrade type constant.
		super.personSendSmsCode(phoneNumber, GyConstants.GY_SEND_CODE_TYPE_VISITORS_POSITIVE_PHONE);
	}

	/**
	 * 执行用户转正
	 */
	public void personVisitorsPositivePhone(String code, String password,
			String phone) {
		// 1.判断是否为空
		if (TextUtils.isEmpty(phone)) {
			positivePhoneView.showToastMsg(RHelper.getStringResNameByName(
					mContext, "gy_positive_phone_null"));
			return;
		} else {
			// 1.2判断手机格式是否正确
			if (!(CheckParameterUtil.checkPhoneNum(phone))) {
				positivePhoneView.showToastMsg(RHelper.getStringResNameByName(
						mContext, "gy_phone_format_error_toast_txt"));
				return;
			}
		}
		if (TextUtils.isEmpty(code)) {
			positivePhoneView.showToastMsg(RHelper.getStringResNameByName(
					mContext, "gy_positive_vercode_null"));
			return;
		} else if (TextUtils.isEmpty(password)) {
			positivePhoneView.showToastMsg(RHelper.getStringResNameByName(
					mContext, "gy_visitors_positive_password_null"));
			return;
		}
		// 2发送请求
		mAccountModel.loadVisitorsPositivePhone(code, password, phone,
				mAccountModel.loadAccountToken(), new GyyxModelListener() {
					@Override
					public void onSuccess(String data) {
						positivePhoneView.showToastMsg(JsonUtil
								.getStringByJson(data, "message"));
						// The response's login type, phone mask and token replace the stored
						// values before the view closes, so later reads from AccountModel return
						// the new ones.
						mAccountModel.saveLoginType(JsonUtil
								.getIDTypeByJson(data));
						mAccountModel.savePhoneMask(JsonUtil
								.getPhoneMaskByJson(data));
						mAccountModel.saveAccountToken(JsonUtil
								.getTokenByJson(data));
						positivePhoneView.viewFinish();
					}

					@Override
					public void onFail(int code, String msg) {
					}
				});
	}
}
