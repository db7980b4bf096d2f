/*
 * Turns a parameter map into two strings that share one key order: a raw string for signing and a
 * URL-encoded query string for sending. Both walk a sorted TreeMap copy, so the caller's map is
 * left unchanged.
 */
package cn.mividor.gyyxsdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * @ClassName: UrlHelper
 * @Description: 请求参数的签名串和查询串
 */
public class UrlHelper {

    /**
     * 按参数名排序拼成 k1=v1&k2=v2，作为签名内容（不编码，null 记为空串）
     */
    public static String signString(Map<String, String> param) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys by String.compareTo, so uppercase sorts before lowercase, and a null
        // key throws NullPointerException. For example, {b=2, a=null} gives "a=&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(param).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 与 signString 同序，值按 UTF-8 编码后拼成查询串
     */
    public static String encodeQueryString(Map<String, String> param) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(param).entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // URLEncoder turns a space into + and & into %26. So value "a b&c" under key k
                // becomes "k=a+b%26c", while signString keeps "k=a b&c".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            LOGGER.info(e);
        }
        return sb.toString();
    }
}
