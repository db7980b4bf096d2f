/*
 * Each lifecycle callback first runs the framework's super method and then calls the same-named
 * AndroidPlatform method, so the platform sees events in the activity's own order. The static
 * context is set in onCreate before the platform is initialised. The public setters below only
 * store and log what they are given and trigger nothing else.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 游戏入口Activity。游戏引擎（cocos2d-x、Lua）不在本工程中：
 * 生命周期转交AndroidPlatform，SDK交给Lua的值保存在字段中并写日志（XLSG）。
 */
public class AppActivity extends Activity {
	private static final String TAG = "XLSG";

	/**
	 * Null until the first onCreate; after that it holds the most recently created instance and is
	 * not cleared in onDestroy.
	 */
	private static Context context;

	/**
	 * Volatile so that a read on any thread sees the last value the setters stored.
	 */
	public volatile int btnIndex;
	public volatile int btnStatus;
	public volatile int isShowQuitGameBySDK;
	public volatile String lifeFinger;
	public volatile String loginResult;
	public volatile String rechargeResult;
	public volatile int restartCount;
	public volatile String umengDeviceToken;

	public static Context getContext() {
		return context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before init(this), so getContext() already returns this activity while the
		// platform initialises.
		context = this;
		AndroidPlatform.getInst().init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AndroidPlatform.getInst().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AndroidPlatform.getInst().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidPlatform.getInst().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AndroidPlatform.getInst().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AndroidPlatform.getInst().onStop();
	}

	@Override
	protected void onDestroy() {
		// super.onDestroy() runs before the platform hears of it, matching the order of the other
		// callbacks.
		super.onDestroy();
		AndroidPlatform.getInst().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AndroidPlatform.getInst().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Called when an intent is delivered to this existing instance instead of creating a new
		// one.
		AndroidPlatform.getInst().onNewIntent(intent);
	}

	/**
	 * 设置按钮状态（如个人中心按钮是否显示）
	 */
	public void setBtnsStatus(int index, int status) {
		btnIndex = index;
		btnStatus = status;
		Log.d(TAG, "setBtnsStatus index=" + index + " status=" + status);
	}

	public void setIsShowQuitGameBySDK(int isShow) {
		isShowQuitGameBySDK = isShow;
		Log.d(TAG, "setIsShowQuitGameBySDK " + isShow);
	}

	public void setLifeFinger(String finger) {
		lifeFinger = finger;
		Log.d(TAG, "setLifeFinger " + finger);
	}

	public void onLoginFinish(String result) {
		loginResult = result;
		Log.d(TAG, "onLoginFinish " + result);
	}

	public void onRechargeFinish(String result) {
		rechargeResult = result;
		Log.d(TAG, "onRechargeFinish " + result);
	}

	/**
	 * 注销后重启游戏：引擎不在本工程中，只记录次数
	 */
	public void restartGame() {
		// Counts calls only; the count starts at 0 for each new instance.
		restartCount++;
		Log.d(TAG, "restartGame " + restartCount);
	}

	public void OnUmengLoginFinish(String deviceToken) {
		umengDeviceToken = deviceToken;
		Log.d(TAG, "OnUmengLoginFinish " + deviceToken);
	}
}
