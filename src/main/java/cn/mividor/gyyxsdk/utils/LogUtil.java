/*
 * Static wrappers over android.util.Log at error, info and debug level.
 */
package cn.mividor.gyyxsdk.utils;

import android.util.Log;

/**
 * 账号SDK日志，统一使用标签 GyyxSdk
 */
public class LogUtil {

    private static final String TAG = "GyyxSdk";

    public static void e(String msg) {
        // Prefixing "" turns a null msg into the text "null", so Log never receives a null
        // message.
        Log.e(TAG, "" + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, "" + msg);
    }

    public static void d(String msg) {
        Log.d(TAG, "" + msg);
    }
}
