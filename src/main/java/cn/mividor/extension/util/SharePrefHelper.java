/*
 * Reads and writes string values in a named private SharedPreferences file.
 */
package cn.mividor.extension.util;

import android.content.Context;

/**
 * 读写指定SharedPreferences中的字符串
 */
public class SharePrefHelper {

	/**
	 * 不存在时返回""
	 */
	public static String getStringFromSp(Context context, String spName, String key) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void writeStrToSp(Context context, String spName, String key, String value) {
		// commit writes synchronously on the calling thread, and its success result is ignored.
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
