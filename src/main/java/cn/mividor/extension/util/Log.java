/*
 * Passes tag and message straight to android.util.Log at debug, error or info level, with no
 * filtering.
 */
package cn.mividor.extension.util;

/**
 * 统一SDK的日志，转交android.util.Log
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
