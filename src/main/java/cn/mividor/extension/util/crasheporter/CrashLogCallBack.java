/*
 * Callback that CrashReporter hands a Bundle of device and stack-trace fields to when an uncaught
 * exception occurs.
 */
package cn.mividor.extension.util.crasheporter;

import android.os.Bundle;

/**
 * 崩溃信息回调
 */
public interface CrashLogCallBack {

	void handleCrashLog(Bundle data);
}
