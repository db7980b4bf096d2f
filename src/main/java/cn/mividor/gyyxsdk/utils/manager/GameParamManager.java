/*
 * Holds the game's app id, app key and extend id as process-wide statics, so any code can read
 * them without passing them along; init sets all three in one call.
 */
package cn.mividor.gyyxsdk.utils.manager;

//游戏传进来的参数
public class GameParamManager {

    private static String appKey;
    private static String extendId;
    private static String appId;


    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        GameParamManager.appKey = appKey;
    }

    /**
     * Values are stored as given, null included. A later call overwrites earlier values, and every
     * getter returns null before the first call.
     */
    public static void init(String appId, String appKey, String extendId) {
        setExtendId(extendId);
        setAppId(appId);
        setAppKey(appKey);
    }


    public static String getExtendId() {
        return extendId;
    }

    public static void setExtendId(String extendId) {
        GameParamManager.extendId = extendId;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        GameParamManager.appId = appId;
    }
}
