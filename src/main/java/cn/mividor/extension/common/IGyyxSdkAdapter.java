/*
 * Contract every channel adapter implements for init, normal and fast login, logout, recharge and
 * the user center, each answering through a GyyxListener. The configuration is handed in on each
 * call rather than held by the interface.
 */
package cn.mividor.extension.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * 各渠道适配器需要实现的SDK方法
 */
public interface IGyyxSdkAdapter {

	void initGYApp(GyyxConfigParameters mConfig, Activity mContext, GyyxListener listener);

	void loginGYApp(GyyxConfigParameters mConfig, GyyxListener listener, Context context);

	void loginFastGYApp(GyyxConfigParameters mConfig, GyyxListener listener, Context context);

	void logoutGYApp(GyyxConfigParameters mConfig, GyyxListener listener, Context context);

	void rechargeGYApp(GyyxConfigParameters mConfig, String item, double price, int count,
			String game_order_no, String notify_url, Map obligate, Activity mContext, GyyxListener listener);

	void showUserCenterGYApp(Context context, GyyxListener listener);
}
