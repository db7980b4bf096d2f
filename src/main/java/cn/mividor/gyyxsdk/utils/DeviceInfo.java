/*
 * Reads device identifiers and hardware facts from Android system services. Each method is
 * independent and keeps no state. The identifier, operator and storage readers catch failures, log
 * them at info level and return "" or 0, so callers always get a value. Utils and CrashReporter
 * use the MAC and IMEI readers for their reports.
 */
package cn.mividor.gyyxsdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息。读不到（没有权限或系统不再提供）时返回空串或 0，不抛出异常。
 */
public class DeviceInfo {

    /**
     * IMEI；系统不给时用 ANDROID_ID 代替，都没有时为空串
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException without the phone-state permission. The
            // catch turns that into the ANDROID_ID fallback below.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            LogUtil.i("imei 不可读: " + e);
        }
        // Also reached when the service returned null or an empty string. ANDROID_ID itself can be
        // null, which the return maps to "".
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }

    /**
     * WiFi 网卡 MAC 地址，读不到时为空串
     */
    public static String getMacAddr(Context context) {
        try {
            // A null manager or null connection info throws NullPointerException, which the catch
            // turns into "".
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            LogUtil.i("mac 不可读: " + e);
            return "";
        }
    }

    /**
     * 分辨率，宽*高（像素），如 1080*1920
     */
    public static String getResolutionByContext(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first in the current orientation, so the same screen turned sideways gives
        // 1920*1080.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * SIM卡运营商名称，没有SIM卡时为空串
     */
    public static String getOperators(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            LogUtil.i("运营商不可读: " + e);
            return "";
        }
    }

    /**
     * 内部存储总大小，单位字节
     */
    public static long getTotalInternalMemorySize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Both factors are long, so the product does not overflow int: 1,000,000 blocks of
            // 4096 bytes gives 4,096,000,000.
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            LogUtil.i("存储大小不可读: " + e);
            return 0;
        }
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }
}
