/*
 * A WebView that inflates a layout containing an inner WebView and drives that inner view.
 * setWebUrl stores the address, and then loadWebUrl shows a wait dialog, loads the address and
 * configures the inner view. The chrome client dismisses the dialog when progress reaches 100, so
 * it relies on the dialog that loadWebUrl sets. The back key steps back through the inner view's
 * history while any history exists.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;

public class GyWebView extends WebView {
	private Dialog dialog;
	private WebView layout = null;
	private WebView wbContent;
	private String webUrl;

	public GyWebView(Context context) {
		super(context);
		init(context);
	}

	public GyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		if (layout == null) {

		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		layout = (WebView) inflater.inflate(
				RHelper.getLayoutResIDByName(context, "gy_widget_webview"),
				this);
		// All loading, settings and history calls go to this inner view, not to this outer one.
		wbContent = (WebView) layout.findViewById(RHelper.getIdResIDByName(
				context, "wb_webview_content"));
	}

	public void loadWebUrl(Context context) {
		// The dialog is assigned before loading starts, so the progress callback can find it and
		// dismiss it.
		dialog = UIThreadUtil.showWaitDialog(context);
		final WebSettings mWebSetting = wbContent.getSettings();
		// The address comes from setWebUrl, so it must be called first. The settings below are
		// applied after loading has begun.
		wbContent.loadUrl(webUrl);
		mWebSetting.setSupportZoom(true);
		mWebSetting.setBuiltInZoomControls(true);
		mWebSetting.setJavaScriptEnabled(true);// 支持js
		mWebSetting.setUseWideViewPort(true);
		mWebSetting.setLoadWithOverviewMode(true);
		mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		wbContent.requestFocus();
		// Because this later call overrides the earlier true, built-in zoom controls end up
		// disabled.
		mWebSetting.setBuiltInZoomControls(false);
		wbContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps navigation inside
				// this widget.
				view.loadUrl(url);
				return true;
			}

		});
		wbContent.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when there is a page to return to; otherwise default key handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && wbContent.canGoBack()) {
			// 表示按返回键时的操作
			wbContent.goBack();
			return true;
			// 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress of 100 means the page has finished loading, which is when the wait dialog
			// closes.
			if (newProgress == 100) {
				dialog.dismiss();
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
}
