/*
 * Request parameters for a String data-manager call. The Context and listener go up to
 * DataManagerParams, and this class adds a preference key plus two plain value slots.
 */
package cn.mividor.gyyxsdk.utils.data.nativedata;

import android.content.Context;

import cn.mividor.gyyxsdk.utils.data.DataManagerParams;
import cn.mividor.gyyxsdk.utils.data.GyyxDataListener;

/**
 * Carries one preference key for a data-manager request. The key is fixed at construction and can
 * be replaced later through setSpEnum.
 */
public class SystemDataManagerParams extends DataManagerParams<String> {

    private SharepreferenceEnum spEnum;
    /**
     * Both value slots stay null until their setters run. The getters return the last value set,
     * with no checks.
     */
    private String saveData;
    private String returnData;

    /**
     * Leaves spEnum null, and only code inside this class can call it.
     */
    private SystemDataManagerParams(Context mContext, GyyxDataListener<String> listener) {
        super(mContext, listener);
    }

    public SystemDataManagerParams(Context mContext, GyyxDataListener<String> listener, SharepreferenceEnum spEnum) {
        super(mContext, listener);
        setSpEnum(spEnum);
    }

    public SharepreferenceEnum getSpEnum() {
        return spEnum;
    }

    public void setSpEnum(SharepreferenceEnum spEnum) {
        this.spEnum = spEnum;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public String getSaveData() {
        return saveData;
    }

    public void setSaveData(String saveData) {
        this.saveData = saveData;
    }
}
