/*
 * Shows a dialog holding one image, then closes it on a timer and notifies the caller. The
 * constructor stores the listener and drawable; onCreate inflates the layout, sets the image,
 * blocks back-key cancelling and posts a delayed task on the main looper that dismisses the dialog
 * and then calls OnSuccess.
 */
package cn.mividor.extension.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.mividor.gyyxsdk.utils.RHelper;

/**
 * 闪屏：显示layout_splash，短暂停留后关闭并回调OnSuccess
 */
public class GySplashScreenDialog extends Dialog {

	/**
	 * 闪屏停留时间（毫秒）
	 */
	private static final long SPLASH_TIME = 1500;

	private InitListener listener;
	private int drawableId;

	public interface InitListener {
		void OnSuccess();
	}

	public GySplashScreenDialog(Context context, InitListener listener, int drawableId) {
		super(context, RHelper.getStyleResIDByName(context, "gydialog"));
		this.listener = listener;
		this.drawableId = drawableId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(getContext(), "layout_splash"));
		ImageView imgSplash = (ImageView) findViewById(RHelper.getIdResIDByName(getContext(), "img_gysplash"));
		imgSplash.setImageResource(drawableId);
		setCancelable(false);
		// The delay starts when onCreate runs on first show, and OnSuccess is called after 1500 ms
		// whether or not the dialog is still showing.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isShowing()) {
					dismiss();
				}
				listener.OnSuccess();
			}
		}, SPLASH_TIME);
	}
}
