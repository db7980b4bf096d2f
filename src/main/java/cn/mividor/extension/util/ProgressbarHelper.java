/*
 * Keeps one shared helper holding a non-cancellable ProgressDialog; asking with a different
 * context builds a new helper.
 */
package cn.mividor.extension.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的进度框，每个Context一个
 */
public class ProgressbarHelper {
	private static ProgressbarHelper instance;
	private Context mContext;
	private ProgressDialog dialog;

	private ProgressbarHelper(Context context) {
		mContext = context;
	}

	public static ProgressbarHelper getInstance(Context context) {
		// The new helper has no dialog, so hideProgressbar on it does not touch a dialog shown
		// through the previous helper.
		if (instance == null || instance.mContext != context) {
			instance = new ProgressbarHelper(context);
		}
		return instance;
	}

	public void showProgressbar() {
		// Created lazily and reused, so show and hide may be called repeatedly.
		if (dialog == null) {
			dialog = new ProgressDialog(mContext);
			dialog.setCancelable(false);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void hideProgressbar() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
