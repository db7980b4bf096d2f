package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's response base. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    /**
     * WeChat defines more codes, such as ERR_COMM (-1).
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
