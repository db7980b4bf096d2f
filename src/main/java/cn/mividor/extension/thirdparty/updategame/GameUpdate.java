/*
 * Runs a full-package update: update either installs an already downloaded package at once or asks
 * the user, and on confirm download fetches update_url on a worker thread into FileUtil's
 * directory, showing progress in a non-cancellable dialog. A finished download is recorded through
 * FileUtil so a later call with the same version skips the prompt; failures delete the partial
 * file and report onError with "err_message". Progress, dismissal, install and listener calls from
 * the worker are posted to the main looper.
 */
package cn.mividor.extension.thirdparty.updategame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.util.FileUtil;
import cn.mividor.extension.util.InstallApkUtil;
import cn.mividor.extension.util.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 游戏整包更新：询问后下载配置中update_url的安装包并安装；同一版本已下载过的直接安装，
 * 下载新版本前先删除旧安装包及其下载记录
 */
public class GameUpdate {
	/**
	 * Carries progress, completion and errors from the download thread to the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Replaced on every update call; download, install and progress text use the latest context.
	 */
	private Context mContext;

	public GameUpdate(Context context) {
		mContext = context;
	}

	/**
	 * @param forced 强制更新时没有取消按钮，也不能返回关闭
	 */
	public void update(Context context, final GyyxConfigParameters config, boolean forced,
			final GyyxListener listener, String newVersion) {
		mContext = context;
		final String url = config.getUpdateUrl();
		// The version prefix keeps packages apart: version 2.1 with a URL file name game.apk, if
		// FileUtil returns that, gives 2.1_game.apk.
		final String fileName = newVersion + "_" + FileUtil.getFileNameByEndString(url);
		final String filePath = FileUtil.getInstanse().getFilePath();
		// Both the stored flag and the file on disk must agree; a flag left for a deleted file
		// falls through to the prompt.
		if (FileUtil.updateApkIsDownloaded(fileName) && new File(filePath, fileName).exists()) {
			LogUtil.e("更新包已下载，直接安装 " + fileName);
			install(filePath, fileName, listener);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(RHelper.getStringResNameByName(context, "gy_update_title"))
				.setMessage(context.getString(RHelper.getStringResIDByName(context, "gy_update_message"), newVersion))
				.setCancelable(!forced)
				.setPositiveButton(RHelper.getStringResNameByName(context, "gy_update_confirm"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								download(url, filePath, fileName, listener);
							}
						});
		if (!forced) {
			builder.setNegativeButton(RHelper.getStringResNameByName(context, "gy_update_cancel"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							listener.onCancel();
						}
					});
			// Back key or outside tap on a non-forced prompt counts as cancel, the same as the
			// cancel button.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					listener.onCancel();
				}
			});
		}
		builder.show();
	}

	/**
	 * 子线程下载，进度显示在layout_update_game中
	 */
	private void download(final String url, final String filePath, final String fileName,
			final GyyxListener listener) {
		final Dialog dialog = new Dialog(mContext, RHelper.getStyleResIDByName(mContext, "gyupdatedialog"));
		dialog.setContentView(RHelper.getLayoutResIDByName(mContext, "layout_update_game"));
		dialog.setCancelable(false);
		final ProgressBar progressBar = (ProgressBar) dialog.findViewById(RHelper.getIdResIDByName(mContext, "pb_updategamepb"));
		final TextView tvProgress = (TextView) dialog.findViewById(RHelper.getIdResIDByName(mContext, "tv_updategame_progress"));
		progressBar.setMax(100);
		dialog.show();
		// The flag is cleared before downloading so an interrupted download never leaves an older
		// package marked as ready.
		FileUtil.removeFlagForApkIsDownloaded();
		new Thread() {
			@Override
			public void run() {
				File apkFile = new File(filePath, fileName);
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					// Any status other than 200, redirects included, fails the download through
					// the catch block.
					if (conn.getResponseCode() != 200) {
						throw new IOException("返回状态码" + conn.getResponseCode());
					}
					// Is -1 when the server sends no length; then the space check asks for 1 MB
					// and progress stays at 0.
					long total = conn.getContentLength();
					// 所需空间按兆计，向上取整
					if (!FileUtil.checkExternalStorageDirectoryIsUse((int) (total / 1024 / 1024) + 1)) {
						backError(dialog, listener, "存储空间不足");
						// Returning inside try still runs finally, which disconnects.
						return;
					}
					new File(filePath).mkdirs();
					try (InputStream input = conn.getInputStream();
							OutputStream output = new FileOutputStream(apkFile)) {
						byte[] buffer = new byte[4096];
						long done = 0;
						int lastPercent = -1;
						int len;
						while ((len = input.read(buffer)) != -1) {
							output.write(buffer, 0, len);
							done += len;
							// E.g. 1,000,000 of 4,000,000 bytes gives 25; a UI post happens only
							// when the whole percent changes, so about 101 posts at most instead
							// of one per 4 KB chunk.
							final int percent = total > 0 ? (int) (done * 100 / total) : 0;
							if (percent != lastPercent) {
								lastPercent = percent;
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										progressBar.setProgress(percent);
										tvProgress.setText(mContext.getString(
												RHelper.getStringResIDByName(mContext, "gy_update_progress"), percent));
									}
								});
							}
						}
					}
					// Recorded only after both streams have closed, so the flag marks a complete
					// file.
					FileUtil.recordApkIsDownloaded(fileName);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							install(filePath, fileName, listener);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Removes the partial file so it cannot later pass as a finished download.
					apkFile.delete();
					backError(dialog, listener, "下载更新包失败：" + e.getMessage());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}

	private void install(String filePath, String fileName, GyyxListener listener) {
		InstallApkUtil.installApk(mContext, filePath, fileName);
		// Completion is reported right after InstallApkUtil.installApk returns, not after the
		// system has installed the package.
		listener.onComplete(new Bundle());
	}

	/**
	 * Called from the worker thread; dismiss and onError are posted to the main looper.
	 */
	private void backError(final Dialog dialog, final GyyxListener listener, String msg) {
		final Bundle bundle = new Bundle();
		bundle.putString("err_message", msg);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				listener.onError(bundle);
			}
		});
	}
}
