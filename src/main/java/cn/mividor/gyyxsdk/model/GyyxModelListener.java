package cn.mividor.gyyxsdk.model;

/**
 * 网络请求结果，BaseModel 在UI线程上调用
 */
public interface GyyxModelListener {

    /**
     * 状态码 200 时返回的内容
     */
    void onSuccess(String result);

    /**
     * 400 时 code 为 400，其他失败为 -1；result 为返回的内容（可能为 null）
     */
    void onFail(int code, String result);
}
