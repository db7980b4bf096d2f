/*
 * Reads single fields out of JSON object text, parsing the text again on each call. It returns an
 * empty string instead of throwing when the text won't parse or the key is absent.
 */
package cn.mividor.gyyxsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: JsonUtil
 * @Description: 解析json
 */
public class JsonUtil {

    /**
     * Non-string values come back converted to text by org.json. A parse failure or a missing key
     * is logged and yields "", so callers can't tell an absent key from an empty value.
     */
    public static String getStringByJson(String json, String tag){
        String res = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            res = jsonObject.getString(tag);
        } catch (JSONException e) {
            LOGGER.info(e);
            res = "";
        }
        return res;
    }

    /**
     * @Title getIDTypeByJson
     * @Description 通过解析结果，得到IDType类
     */
    public static String getIDTypeByJson(String json) {
        return getStringByJson(json, "IDType");
    }

    /**
     * @Title getUserIDByJson
     * @Description 通过解析结果，得到userId类
     */
    public static String getUserIDByJson(String json) {
        return getStringByJson(json, "userId");
    }

    public static String getTokenByJson(String json) {
        return getStringByJson(json, "token");
    }

    public static String getPhoneMaskByJson(String json) {
        return getStringByJson(json, "phone");
    }

    public static String getAccountMaskByJson(String json) {
        return getStringByJson(json, "account");
    }


    /**
     * If "data" holds an object, getString yields its JSON text, which the second call parses. If
     * "data" is missing, the second call gets "" and also returns "".
     */
    public static String getOrderNo(String json) {
        String data = getStringByJson(json, "data");
        return getStringByJson(data, "gyyxOrderNo");
    }


    public static String getCallBackUrl(String json) {
        String data = getStringByJson(json, "data");
        return getStringByJson(data, "callBackUrl");
    }





}
