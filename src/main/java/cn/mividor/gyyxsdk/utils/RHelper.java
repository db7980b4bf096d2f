/*
 * Resolves resources by name at run time through getIdentifier in the app's own package. SDK code
 * can therefore refer to layouts, views and strings without compiled R fields. Each public method
 * fixes the resource type.
 */
package cn.mividor.gyyxsdk.utils;

import android.content.Context;

/**
 * @ClassName: RHelper
 * @Description: 按名称查找资源（布局、控件、字符串、图片、样式、尺寸），名称不存在时为 0
 */
public class RHelper {

    private static int getResID(Context context, String name, String type) {
        // For example, name "tv_register" with type "id" gives that view's id, and a misspelt name
        // gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutResIDByName(Context context, String name) {
        return getResID(context, name, "layout");
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResID(context, name, "id");
    }

    public static int getStringResIDByName(Context context, String name) {
        return getResID(context, name, "string");
    }

    /**
     * 返回字符串资源的文字
     */
    public static String getStringResNameByName(Context context, String name) {
        // If the name is not found the id is 0, and getString throws Resources.NotFoundException
        // rather than returning empty text.
        return context.getString(getStringResIDByName(context, name));
    }

    public static int getDrawableResIDByName(Context context, String name) {
        return getResID(context, name, "drawable");
    }

    public static int getStyleResIDByName(Context context, String name) {
        return getResID(context, name, "style");
    }

    public static int getDimenResIDByName(Context context, String name) {
        return getResID(context, name, "dimen");
    }
}
