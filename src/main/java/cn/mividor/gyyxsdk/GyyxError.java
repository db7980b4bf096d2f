/*
 * Plain holder handed to GyyxListener.onError; the one-argument constructor leaves detail null.
 */
package cn.mividor.gyyxsdk;

/**
 * 错误信息：error 是交给调用者的文字，detail 是附带的说明（如服务器返回的内容）
 */
public class GyyxError {

    private String error;
    private String detail;

    public GyyxError(String error) {
        this.error = error;
    }

    public GyyxError(String error, String detail) {
        this.error = error;
        this.detail = detail;
    }

    public String getError() {
        return error;
    }
}
