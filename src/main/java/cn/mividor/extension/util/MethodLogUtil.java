/*
 * Records calls to the SDK's public methods: each static method turns its name, and some
 * arguments, into a line sent to logcat, and appended with a timestamp to a log file when Log2File
 * returns an instance. init stores the activity and opens the file, so it must run first; before
 * init, records reach logcat only.
 */
package cn.mividor.extension.util;

import android.app.Activity;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 记录GyyxSDKUnify各方法的调用：写入日志，Debug时同时写入日志文件
 */
public class MethodLogUtil {
	private static final String LOG_FILE_NAME = "gyyx_method_log.txt";
	/**
	 * Static reference to the activity given to init; Log2File is looked up through it on every
	 * record.
	 */
	private static Context mContext;

	public static void init(Activity activity, String config) {
		mContext = activity;
		Log2File log2File = Log2File.getInstanse(activity);
		if (log2File != null) {
			log2File.init(LOG_FILE_NAME);
		}
		// init logs the whole config text it was given.
		record("init config=" + config);
	}

	private static void record(String method) {
		LogUtil.e("调用了 " + method);
		Log2File log2File = mContext == null ? null : Log2File.getInstanse(mContext);
		if (log2File != null) {
			// Local time to the second on a 24-hour clock.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
			log2File.appendContent(time + " " + method);
		}
	}

	public static void showUserCenter() { record("showUserCenter"); }

	public static void login() { record("login"); }

	public static void share() { record("share"); }

	public static void logout() { record("logout"); }

	public static void getGyyxLifeFingerprint() { record("getGyyxLifeFingerprint"); }

	public static void recharge() { record("recharge"); }

	public static void hasMethods(String[] methods) { record("hasMethods " + Arrays.toString(methods)); }

	public static void checkUpdate() { record("checkUpdate"); }

	public static void resume() { record("resume"); }

	public static void pause() { record("pause"); }

	public static void destory() { record("destory"); }

	/**
	 * @param isComplete false为请求退出，true为退出完成
	 */
	public static void exit(boolean isComplete) { record("exit complete=" + isComplete); }

	public static void stop() { record("stop"); }

	public static void restart() { record("restart"); }

	public static void start() { record("start"); }

	public static void activityResult() { record("activityResult"); }

	public static void newIntent() { record("newIntent"); }

	public static void postEnterGameLog() { record("postEnterGameLog"); }

	public static void postUpdatedGameLog() { record("postUpdatedGameLog"); }

	public static void postUpdatingGameLog() { record("postUpdatingGameLog"); }

	public static void postUserLevelUpGameLog() { record("postUserLevelUpGameLog"); }

	public static void addictionPrevention() { record("addictionPrevention"); }

	public static void realNameRegister() { record("realNameRegister"); }

	/**
	 * Only the type is recorded; the authorization value is not written.
	 */
	public static void getExtendMessage(String authorization, int type) { record("getExtendMessage type=" + type); }
}
