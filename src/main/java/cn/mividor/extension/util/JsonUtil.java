/*
 * Reads one string field from JSON text and returns "" when the text does not parse or the key is
 * missing. The helpers fix the key names, and the two order helpers read nested fields.
 */
package cn.mividor.extension.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	public static String getStringByJson(String json, String key){
		String res = "";
		try {
			JSONObject obj = new JSONObject(json);
			res = obj.getString(key);
		} catch (JSONException e) {
		}
		return res;
	}
	public static String getIDTypeByJson(String json){
		return getStringByJson(json, "IDType");
	}
	public static String getUserIDByJson(String json){
		return getStringByJson(json, "userId");
	}
	public static String getTokenByJson(String json){
		return getStringByJson(json, "token");
	}
	public static String getPhoneMaskByJson(String json){
		return getStringByJson(json, "phone");
	}
	public static String getAccountMaskByJson(String json){
		return getStringByJson(json, "account");
	}
	public static String getOrderNo(String json){
		// On Android, getString turns a nested object into its JSON text, so "data" can be parsed
		// again. A missing "data" gives "", which fails to parse and yields "".
		return getStringByJson(getStringByJson(json, "data"), "gyyxOrderNo");
	}
	public static String getCallBackUrl(String json){
		return getStringByJson(getStringByJson(json, "data"), "callBackUrl");
	}
}
