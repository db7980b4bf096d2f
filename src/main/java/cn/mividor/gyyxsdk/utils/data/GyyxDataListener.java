package cn.mividor.gyyxsdk.utils.data;

/**
 * 数据读写的回调类型。本地数据（SystemDataManager）同步返回结果，调用者传 null。
 */
public interface GyyxDataListener<T> {
}
