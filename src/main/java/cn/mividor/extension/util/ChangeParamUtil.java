/*
 * Maps underscore parameter names to camelCase unless VersionUtil reports the old SDK, when names
 * pass through unchanged.
 */
package cn.mividor.extension.util;

/**
 * 参数名转换：旧接口使用下划线参数名（order_no），新接口使用驼峰参数名（orderNo）
 */
public class ChangeParamUtil {

	public static String getValue(String key) {
		if (VersionUtil.isOldSDK()) {
			return key;
		}
		// E.g. "md5_extend_id" becomes "md5ExtendId"; empty parts from doubled underscores are
		// skipped, so "a__b" becomes "aB".
		String[] parts = key.split("_");
		StringBuilder sb = new StringBuilder(parts[0]);
		for (int i = 1; i < parts.length; i++) {
			if (parts[i].length() > 0) {
				sb.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
			}
		}
		return sb.toString();
	}

	/**
	 * 充值通知地址的参数名
	 */
	public static String getNotifyUrlKey() {
		return getValue("notify_url");
	}

	/**
	 * 服务器返回错误信息的参数名
	 */
	public static String getErrorMsgKey() {
		return getValue("error_message");
	}
}
