/*
 * Activity that loads a URL in a WebView with JavaScript on, showing load progress and back,
 * forward, refresh and close buttons. startWebView passes the URL in the intent; onCreate binds
 * the views and starts loading, and onClick maps each button to WebView navigation.
 */
package cn.mividor.extension.thirdparty.webcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.mividor.gyyxsdk.utils.RHelper;

/**
 * 网页内容页：后退、前进、刷新、关闭
 */
public class GyWeb extends Activity implements View.OnClickListener {
	private static final String EXTRA_URL = "url";

	private WebView wvContent;
	private ProgressBar pbProgress;

	public static void startWebView(Context context, String url) {
		Intent intent = new Intent(context, GyWeb.class);
		intent.putExtra(EXTRA_URL, url);
		// NEW_TASK lets a non-Activity context start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_web_content"));
		wvContent = (WebView) findViewById(RHelper.getIdResIDByName(this, "wv_content"));
		pbProgress = (ProgressBar) findViewById(RHelper.getIdResIDByName(this, "pb_web_progress"));
		findViewById(RHelper.getIdResIDByName(this, "btn_back")).setOnClickListener(this);
		findViewById(RHelper.getIdResIDByName(this, "btn_next")).setOnClickListener(this);
		findViewById(RHelper.getIdResIDByName(this, "btn_refresh")).setOnClickListener(this);
		findViewById(RHelper.getIdResIDByName(this, "btn_close")).setOnClickListener(this);

		wvContent.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本页打开
		wvContent.setWebViewClient(new WebViewClient());
		wvContent.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pbProgress.setProgress(newProgress);
				// The bar stays visible while loading and is hidden once progress reaches 100.
				pbProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
		wvContent.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == RHelper.getIdResIDByName(this, "btn_back")) {
			// Back and forward do nothing at either end of the history rather than closing the
			// page.
			if (wvContent.canGoBack()) {
				wvContent.goBack();
			}
		} else if (id == RHelper.getIdResIDByName(this, "btn_next")) {
			if (wvContent.canGoForward()) {
				wvContent.goForward();
			}
		} else if (id == RHelper.getIdResIDByName(this, "btn_refresh")) {
			wvContent.reload();
		} else {
			// Any view not matched above, in practice the close button, finishes the activity.
			finish();
		}
	}
}
