/*
 * Mutable pair filled through setters; until set, statusCode is 0 and content is null.
 */
package cn.mividor.gyyxsdk.utils;

/**
 * @ClassName: RestResult
 * @Description: 网络请求结果：状态码和返回内容
 */
public class RestResult {

    private int statusCode;

    private String content;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
