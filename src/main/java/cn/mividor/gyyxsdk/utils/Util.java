/*
 * Reads an input stream fully into a UTF-8 string, closing it after a successful read.
 */
package cn.mividor.gyyxsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Util {

    /**
     * 按 UTF-8 读完整个流并关闭它；流为 null（如没有错误内容）时返回 null
     */
    public static String convertStreamToString(InputStream is) {
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int len;
            // Copies up to 4096 bytes at a time until read returns -1. Any read error gives null,
            // the same as a null stream.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            // Decoding happens once at the end, so a multi-byte character split across two reads
            // is still decoded whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            LOGGER.info(e);
            return null;
        }
    }
}
