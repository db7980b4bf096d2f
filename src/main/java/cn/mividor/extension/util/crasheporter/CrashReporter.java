/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers whichever
 * handler was installed before. On a crash it gathers device, memory and stack-trace text into a
 * Bundle and passes it to the callback. It then waits two seconds and, in a finally block,
 * forwards the same thread and exception to the earlier handler when there was one. Any failure
 * while reporting, including a null callback, is logged and does not stop that forwarding.
 */
package cn.mividor.extension.util.crasheporter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import cn.mividor.extension.util.LogUtil;
import cn.mividor.extension.util.Utils;
import cn.mividor.extension.util.VersionUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃上报：未捕获的异常整理成Bundle交给回调，之后交回原来的处理器
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

	/**
	 * 交回原处理器（通常结束进程）前留给上报线程的时间（毫秒）
	 */
	private static final long REPORT_WAIT_TIME = 2000;

	private final Context mContext;
	private final CrashLogCallBack callBack;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	private CrashReporter(Context context, CrashLogCallBack callBack) {
		// Holds the application context rather than the Activity given to init, since the handler
		// lives as long as the process.
		mContext = context.getApplicationContext();
		this.callBack = callBack;
		// Captured at construction, so calling init twice chains the handlers: the second reporter
		// forwards to the first, which forwards to the original.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static void init(Activity activity, CrashLogCallBack callBack) {
		Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(activity, callBack));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			callBack.handleCrashLog(buildCrashBundle(ex));
			// The sleep runs on the crashing thread and only delays the hand-off, leaving the
			// callback's work time to run before the earlier handler.
			Thread.sleep(REPORT_WAIT_TIME);
		} catch (Throwable e) {
			LogUtil.e("崩溃信息上报失败 " + e);
		} finally {
			// If no handler was installed before this one, nothing runs after the report.
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}

	private Bundle buildCrashBundle(Throwable ex) {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
		Bundle bundle = new Bundle();
		bundle.putString("device_name", Build.MODEL);
		bundle.putString("os_version", Build.VERSION.RELEASE);
		bundle.putString("sdk_version", VersionUtil.getVersion());
		bundle.putString("mac_address", Utils.getMacAddr(mContext));
		bundle.putString("imei", Utils.getimei(mContext));
		bundle.putString("total_memory", String.valueOf(memoryInfo.totalMem));
		bundle.putString("avaliable_memory", String.valueOf(memoryInfo.availMem));
		bundle.putString("stack_trace", android.util.Log.getStackTraceString(ex));
		// A new formatter is made per crash and gives the current time in the device's time zone
		// to the second.
		bundle.putString("exception_time",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		return bundle;
	}
}
