/*
 * Builds and sends statistics requests for game start, entry and update events. Each public method
 * picks a UrlEnum endpoint; sendLog merges device ID, device, game and optional extra parameters
 * into one map, signs it with the client key and posts it, logging only the status and body. The
 * start log runs on the caller's thread, while the others start a new thread per call.
 */
package cn.mividor.extension.common;

import android.app.Activity;

import cn.mividor.extension.util.LogUtil;
import cn.mividor.extension.util.UrlEnum;
import cn.mividor.gyyxsdk.utils.RestResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏启动、进入、更新的统计日志：设备、游戏和扩展信息签名后发送到对应的UrlEnum地址
 */
public class GyyxLogRecord {

	/**
	 * 启动日志，调用方已在子线程中
	 */
	public static void writeGameStartLog(GyyxConfigParameters config, Activity activity) {
		sendLog(UrlEnum.GAME_START_LOG, config, activity, null);
	}

	public static void writeGameEnterLog(GyyxConfigParameters config, Activity activity, Map<String, String> extendMap) {
		sendLogOnThread(UrlEnum.GAME_ENTER_LOG, config, activity, extendMap);
	}

	public static void writeGameUpdatingLog(GyyxConfigParameters config, Activity activity, Map<String, String> extendMap) {
		sendLogOnThread(UrlEnum.GAME_START_UPDATE, config, activity, extendMap);
	}

	public static void writeGameUpdatedLog(GyyxConfigParameters config, Activity activity, Map<String, String> extendMap) {
		sendLogOnThread(UrlEnum.GAME_END_UPDATE, config, activity, extendMap);
	}

	/**
	 * 这几个日志由UI线程调用，网络请求放到子线程
	 */
	private static void sendLogOnThread(final UrlEnum url, final GyyxConfigParameters config,
			final Activity activity, final Map<String, String> extendMap) {
		new Thread() {
			@Override
			public void run() {
				sendLog(url, config, activity, extendMap);
			}
		}.start();
	}

	private static void sendLog(UrlEnum url, GyyxConfigParameters config, Activity activity,
			Map<String, String> extendMap) {
		HashMap<String, String> requestValues = new HashMap<String, String>();
		requestValues.putAll(LogUtil.getDeviceIDInformation(activity));
		requestValues.putAll(LogUtil.getDeviceInformation(activity));
		requestValues.putAll(LogUtil.getGYInformation(activity, config));
		// Extra entries go in after the generated ones, so an extendMap key equal to a generated
		// key replaces that value.
		if (extendMap != null) {
			requestValues.putAll(extendMap);
		}
		String path = url.getUri() + "?";
		// The signature covers everything merged so far and is added last, so sign and sign_type
		// are not part of their own signed text.
		requestValues.putAll(LogUtil.getSignInformation(config.getClientKey(), path, requestValues));
		RestResult restResult = LogUtil.sendHttp(url.getUrl(), requestValues);
		// The result only reaches the log; no caller is told whether the request succeeded.
		LogUtil.e(url.name() + " 日志 status=" + restResult.getStatusCode() + ".res=" + restResult.getContent());
	}
}
