/*
 * Computes MD5 digests of text, either as raw bytes or as lowercase hex, and logs any exception
 * instead of throwing it.
 */
package cn.mividor.gyyxsdk.utils;

import java.security.MessageDigest;

/**
 * @ClassName: MD5
 * @Description: MD5方法集合
 */
public class MD5 {

    /**
     * Hashes content with key appended, encoded in the named charset. An unsupported charset name
     * or null content lands in the catch and yields "", and otherwise the output is 32 hex
     * characters.
     */
    public static String sign(String content, String key, String input_charset) {
        content = content + key;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] enc = md5.digest(content.getBytes(input_charset));
            StringBuilder hex = new StringBuilder(enc.length * 2);
            for (byte b : enc) {
                // Pads bytes below 0x10 to two digits, so byte 0x0A gives "0a", not "a".
                if ((b & 0xFF) < 0x10)
                    hex.append("0");
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            LOGGER.info(e);
            return "";
        }
    }


    /**
     * @Description. 用MD5 encode 加密
     */
    public static byte[] encode(String userPass) {
        // Stays null if hashing fails, for example for a null userPass, so callers get null rather
        // than an exception.
        byte[] Md5Pass = null;
        try {
            // 使用MD5算法生成消息摘要算法的信息
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] passTemp = userPass.getBytes("UTF-8");
            Md5Pass = md5.digest(passTemp);
        } catch (Exception e) {
            LOGGER.info(e);
        }
        return Md5Pass;
    }

    /**
     * @Description. 用MD5 十六进制字符串 encode 加密
     */
    public static StringBuffer getDigest(String userPass) {
        StringBuffer sb;
        try {
            // 使用MD5算法生成消息摘要算法的信息
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] passTemp = userPass.getBytes("UTF-8");
            byte[] Md5Pass = md5.digest(passTemp);
            // 转换为16进制字符串
            sb = new StringBuffer();
            for (int i = 0; i < Md5Pass.length; i++) {
                // Produces the same padded hex as sign, but without a key. A failure returns null
                // rather than an empty buffer.
                if (Integer.toHexString(0xFF & Md5Pass[i]).length() == 1)
                    sb.append("0").append(Integer.toHexString(0xFF & Md5Pass[i]));
                else
                    sb.append(Integer.toHexString(0xFF & Md5Pass[i]));
            }
        } catch (Exception e) {
            LOGGER.info(e);
            return null;
        }
        return sb;
    }

}
