/*
 * Builds the parameter maps for statistics requests and sends them: device identity, device
 * details, game details and a signature, each returned as a fresh map whose keys pass through
 * ChangeParamUtil. GyyxLogRecord merges the first three, then calls getSignInformation over the
 * merged map and sendHttp to post it. e writes to logcat at error level under one fixed tag.
 */
package cn.mividor.extension.util;

import android.content.Context;
import android.os.Build;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.gyyxsdk.utils.DeviceInfo;
import cn.mividor.gyyxsdk.utils.RestResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志及上报参数：设备信息、游戏信息、签名，参数名都经过ChangeParamUtil转换
 */
public class LogUtil {
	private static final String TAG = "GYYX_SDK";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	/**
	 * 设备标识：imei、mac地址
	 */
	public static HashMap<String, String> getDeviceIDInformation(Context context) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put(ChangeParamUtil.getValue("imei"), Utils.getimei(context));
		values.put(ChangeParamUtil.getValue("mac_address"), Utils.getMacAddr(context));
		return values;
	}

	/**
	 * 设备信息：型号、系统、系统版本、分辨率
	 */
	public static HashMap<String, String> getDeviceInformation(Context context) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put(ChangeParamUtil.getValue("device_model"), DeviceInfo.getDeviceModel(context));
		// Fixed value; the OS type is not detected.
		values.put(ChangeParamUtil.getValue("os_type"), "Android");
		values.put(ChangeParamUtil.getValue("os_version"), Build.VERSION.RELEASE);
		values.put(ChangeParamUtil.getValue("resolution"), DeviceInfo.getResolutionByContext(context));
		return values;
	}

	/**
	 * 游戏信息：client_id、平台ID（i）、扩展ID、时间戳、SDK版本
	 */
	public static HashMap<String, String> getGYInformation(Context context, GyyxConfigParameters config) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put(ChangeParamUtil.getValue("client_id"), config.getClientId());
		values.put(ChangeParamUtil.getValue("i"), config.getPlatformIdMd5());
		// The extend ID is sent only when Utils.isNeedExtendId accepts the platform value.
		if (Utils.isNeedExtendId(config.getPlatformIdMd5())) {
			values.put(ChangeParamUtil.getValue("md5_extend_id"), config.getExtendId());
		}
		// Whole seconds with milliseconds cut off, e.g. 5999 ms gives 5.
		values.put(ChangeParamUtil.getValue("timestamp"), String.valueOf(System.currentTimeMillis() / 1000));
		values.put(ChangeParamUtil.getValue("sdk_version"), VersionUtil.getVersion());
		return values;
	}

	/**
	 * 签名：path加排序后的参数串，用clientKey做MD5
	 */
	public static HashMap<String, String> getSignInformation(String clientKey, String path, Map<String, String> values) {
		HashMap<String, String> signValues = new HashMap<String, String>();
		// The signed text is path followed by Utils.signString of the values, so callers must pass
		// the final map; a parameter added afterwards is left out of the signature.
		String sign = Utils.sign(path + Utils.signString(values), clientKey, "UTF-8");
		signValues.put(ChangeParamUtil.getValue("sign"), sign);
		signValues.put(ChangeParamUtil.getValue("sign_type"), Utils.SIGN_TYPE);
		return signValues;
	}

	/**
	 * POST请求，参数编码后拼接在地址后
	 */
	public static RestResult sendHttp(String url, Map<String, String> values) {
		// Always POST; the map is encoded by Utils.encodeQueryString before the request.
		return Utils.gyyxApiRequest("POST", url, Utils.encodeQueryString(values));
	}
}
