package cn.mividor.gyyxsdk.utils;

import android.content.Context;

/**
 * Reads the screen width in pixels from the context's current display metrics.
 */
public class ScreenUtil {

    /**
     * 屏幕宽度，单位像素
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
