/*
 * Chooses which floating-toolbar variant to show or hide from the stored login type. A select
 * method for either side reads the type from AccountModel, caches it in accountType and shows the
 * visitor, account or bind-phone float. The hide methods branch on that cached value, so a select
 * call must run first or accountType is still null. Removing the account clears the stored data,
 * closes the window and notifies the logout listener.
 */
package cn.mividor.gyyxsdk.presenter.floating;

import android.content.Context;
import android.os.Bundle;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;
import cn.mividor.gyyxsdk.view.interfaces.IFloatWindowView;

/**
 * 描述：悬浮窗的控制层
 */
public class GyFloatWindowPresenter extends BasePresenter {

	private AccountModel accountModel;

	/**
	 * Set only by the two select methods and read by both hide methods.
	 */
	private String accountType;
	IFloatWindowView floatWindowView;

	public GyFloatWindowPresenter(IFloatWindowView iV, Context context) {
		super(context);
		this.accountModel = new AccountModel(context);
		this.floatWindowView = iV;
	}

	/**
	 * Caches the login type in accountType for the hide methods. Only the exact
	 * strings "visitor" and "account" match; any other value gets the bind-phone float.
	 */
	public void programLeftSelectLoginStatus() {
		accountType = accountModel.loadLoginType();
		if (accountType.equals(GyConstants.LOGIN_TYPE_ANONYMOUS)) {
			floatWindowView.showLeftVisitersFloat();
		} else if (accountType.equals(GyConstants.LOGIN_TYPE_ACCOUNT)) {
			floatWindowView.showLeftAccountFloat();
		} else {
			floatWindowView.showLeftBindPhoneFloat();
		}
	}

	/**
	 * Does the same selection as the left side for the right-side floats, and also refreshes
	 * accountType.
	 */
	public void programRightSelectLoginStatus() {
		accountType = accountModel.loadLoginType();
		if (accountType.equals(GyConstants.LOGIN_TYPE_ANONYMOUS)) {
			floatWindowView.showRightVisitersFloat();
		} else if (accountType.equals(GyConstants.LOGIN_TYPE_ACCOUNT)) {
			floatWindowView.showRightAccountFloat();
		} else {
			floatWindowView.showRightBindPhoneFloat();
		}
	}

	public void programRemoveAccount() {
		LogUtil.e("调用了p层的注销");
		// Local account data is cleared before the logout listener receives its empty Bundle.
		accountModel.cleanAll();
		floatWindowView.closeFloatWindow();
		ListenerManager.getLogoutListener().onComplete(new Bundle());
	}

	public void hideLeftFloatToolBar() {
		// Only the anonymous type gets the visitor hide; every other type, bind-phone included,
		// uses the account hide.
		if (accountType.equals(GyConstants.LOGIN_TYPE_ANONYMOUS)) {
			floatWindowView.hideLeftVisitersFloatWindow();
		} else {
			floatWindowView.hideLeftAccountFloatWindow();
		}
	}

	public void hideRightFloatToolBar() {
		if (accountType.equals(GyConstants.LOGIN_TYPE_ANONYMOUS)) {
			floatWindowView.hideRightVisitersFloatWindow();
		} else {
			floatWindowView.hideRightAccountFloatWindow();
		}
	}
}
