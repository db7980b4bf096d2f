package cn.mividor.gyyxsdk.utils;

/**
 * Single forwarding method that sends debug text to LogUtil under the GyyxSdk tag.
 */
public class AppHelper {

    /**
     * 调试日志，与 LogUtil.d 相同
     */
    public static void logD(String msg) {
        LogUtil.d(msg);
    }
}
