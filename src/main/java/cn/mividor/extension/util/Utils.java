/*
 * Static helpers for the extension layer, mostly thin pass-throughs to the gyyxsdk utilities.
 * Device identifiers come from DeviceInfo, the signing string and query string from UrlHelper, the
 * MD5 sign from MD5, and the HTTP call from NetHelper. A request is signed over signString's
 * output with sign, and the same values are sent encoded by encodeQueryString through
 * gyyxApiRequest. The rest adds a null-tolerant map lookup, reading of the app's signing
 * certificate, logging and toasts.
 */
package cn.mividor.extension.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.mividor.gyyxsdk.utils.DeviceInfo;
import cn.mividor.gyyxsdk.utils.MD5;
import cn.mividor.gyyxsdk.utils.NetHelper;
import cn.mividor.gyyxsdk.utils.RestResult;
import cn.mividor.gyyxsdk.utils.UrlHelper;

import java.util.Map;

/**
 * 统一SDK工具方法：签名、请求、设备信息
 */
public class Utils {
	public static final String SIGN_TYPE = "MD5";

	private static final String TAG = "GYYX_SDK";

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * 取map中的值，map为空或没有该值时返回""
	 */
	public static String getItem(Map map, String key) {
		// A missing key and a key mapped to null both give "". Any other value goes through
		// String.valueOf, so an Integer 5 comes back as "5".
		if (map == null || map.get(key) == null) {
			return "";
		}
		return String.valueOf(map.get(key));
	}

	/**
	 * 应用签名证书的文本，取不到时返回""
	 */
	@SuppressWarnings("deprecation")
	public static String getKeystore(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Only the first signature is used. Any failure, such as the package not being found,
			// is printed and falls through to the empty string.
			if (info.signatures != null && info.signatures.length > 0) {
				return info.signatures[0].toCharsString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getMacAddr(Context context) {
		return DeviceInfo.getMacAddr(context);
	}

	public static String getimei(Context context) {
		return DeviceInfo.getImei(context);
	}

	public static void logD(String msg) {
		Log.d(TAG, msg);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 按参数名排序拼接 k1=v1&k2=v2，用于签名
	 */
	public static String signString(Map<String, String> values) {
		return UrlHelper.signString(values);
	}

	/**
	 * 内容加key的MD5签名
	 */
	public static String sign(String content, String key, String charset) {
		return MD5.sign(content, key, charset);
	}

	public static String encodeQueryString(Map<String, String> values) {
		return UrlHelper.encodeQueryString(values);
	}

	public static RestResult gyyxApiRequest(String method, String url, String query) {
		return NetHelper.gyyxRequest(method, url, query);
	}

	/**
	 * 是否需要上传扩展ID：配置了平台ID时需要
	 */
	public static boolean isNeedExtendId(String platformIdMd5) {
		// A null or empty id gives false, and any other text, e.g. "abc", gives true.
		return !isEmpty(platformIdMd5);
	}
}
