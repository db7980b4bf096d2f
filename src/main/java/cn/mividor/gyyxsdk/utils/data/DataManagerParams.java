/*
 * Holds the context and listener a data request carries; SystemDataManager opens its preferences
 * file through getContext.
 */
package cn.mividor.gyyxsdk.utils.data;

import android.content.Context;

/**
 * 数据读写请求的公共参数：上下文和回调
 */
public class DataManagerParams<T> {

    private Context mContext;
    private GyyxDataListener<T> mListener;

    public DataManagerParams(Context mContext, GyyxDataListener<T> listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    public Context getContext() {
        return mContext;
    }
}
