/*
 * Opens the system package installer for the apk at filePath/fileName; if that file is missing it
 * logs and does nothing.
 */
package cn.mividor.extension.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class InstallApkUtil {
	public static void installApk(Context mContext, String filePath, String fileName){
		
		File apkfile = new File(filePath, fileName);
		if (!apkfile.exists()) {
			Log.e("GYYX_SDK", "安装的apk不存在，return");
			return;
		}
		
		// A NEW_TASK flag lets a Context that is not an Activity start the installer screen.
		Intent i = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("file://" + apkfile.toString());
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		
		mContext.startActivity(i);
		
	}
}
