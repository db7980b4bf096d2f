/*
 * Each call reads, writes or removes one string value in a single private preferences file. The
 * key comes from the request's enum. get returns its result inside the same params object it was
 * given.
 */
package cn.mividor.gyyxsdk.utils.data.nativedata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据：每个请求读、写或清除 SharedPreferences 文件 gyyxsdk_account 中的一个键
 * （params.getSpEnum().getKey()）
 */
public class SystemDataManager<T extends SystemDataManagerParams> {

    private static final String SP_NAME = "gyyxsdk_account";

    private SharedPreferences getPreferences(T params) {
        return params.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读出的值放入 returnData，没有保存过时为空串
     */
    public T get(T params) {
        // Mutates and returns the same params object, so the value is read from that object
        // afterwards.
        params.setReturnData(getPreferences(params).getString(params.getSpEnum().getKey(), ""));
        return params;
    }

    public void save(T params) {
        // commit writes to storage before returning, so a following get sees the new value.
        getPreferences(params).edit().putString(params.getSpEnum().getKey(), params.getSaveData()).commit();
    }

    public void clean(T params) {
        getPreferences(params).edit().remove(params.getSpEnum().getKey()).commit();
    }
}
