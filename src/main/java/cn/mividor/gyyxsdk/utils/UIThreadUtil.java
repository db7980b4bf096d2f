/*
 * Runs work on an Activity's UI thread and manages one shared, non-cancelable loading dialog. The
 * posting methods cast their Context to Activity, so any other Context throws ClassCastException.
 * showWaitDialog and hideDialog share waitDialog: show builds it once and reuses it, and hide
 * dismisses and clears it on the UI thread.
 */
package cn.mividor.gyyxsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

/** 
 * @ClassName: UIThreadUtil 
 * @Description: UI线程方法集合
 */
public class UIThreadUtil {

	/**
	 * Holds at most one loading dialog, which keeps the Context it was built with until hideDialog
	 * clears it.
	 */
	static Dialog waitDialog =null;

	/**
	 * 判断服务是否开启
	 */
	public static boolean isServiceWorked(Context context, String name) {
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(Integer.MAX_VALUE);
		// Matches the full class name of each running service, so name must be fully qualified.
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName()
					.equals(name)) {
				return true;
			}
		}
		return false;
	}
	public static void showToast(final Context context,final String msg) {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public static void runRunable(final Context context,final Runnable runnable) {
		((Activity) context).runOnUiThread(runnable);
	}
	
	/**
	 * Builds and shows the dialog on the caller's thread without posting, so call it on the UI
	 * thread. Both sides are a third of the device width, so a width of 1080 gives 360 by 360.
	 * While a dialog exists, the Context passed in later calls is ignored.
	 */
	public static Dialog showWaitDialog(Context context){
		if (waitDialog == null) {
			waitDialog = new Dialog(context, RHelper.getStyleResIDByName(context, "draw_dialog"));
			waitDialog.setContentView(RHelper.getLayoutResIDByName(context, "gy_dialog_loading"));
			waitDialog.setCancelable(false);
			WindowManager.LayoutParams winlp = waitDialog.getWindow().getAttributes();
			winlp.height = ScreenUtil.getDeviceWidth(context)/3;
			winlp.width = ScreenUtil.getDeviceWidth(context)/3;
			waitDialog.getWindow().setAttributes(winlp);
        }
        waitDialog.show();
		return waitDialog;
	}
	
	public static void hideDialog(Context context) {
		// Checking before posting avoids queuing a Runnable when there is nothing to hide.
		if (waitDialog != null) {
			runRunable(context, new Runnable() {
				
				@Override
				public void run() {
					LogUtil.e("dialog不为空 dissmiss");
					// Clearing the reference makes the next showWaitDialog build a fresh dialog
					// for its own context. A second posted hide finds it cleared already.
					if (waitDialog != null) {
						waitDialog.dismiss();
						waitDialog=null;
					}
				}
			});
		}
	}
}
