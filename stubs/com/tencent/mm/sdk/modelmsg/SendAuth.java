/*
 * Builds a WeChat sign-in response from a Bundle's extras, and treats a null bundle as a denied
 * sign-in.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK's sign-in request and response; the response reads its extras. */
public class SendAuth {
    public static final String KEY_ERR_CODE = "_wx_err_code";
    public static final String KEY_ERR_STR = "_wx_err_str";
    public static final String KEY_CODE = "_wx_auth_code";
    public static final String KEY_STATE = "_wx_auth_state";

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        public Resp(Bundle bundle) {
            if (bundle == null) {
                errCode = ErrCode.ERR_AUTH_DENIED;
                return;
            }
            errCode = bundle.getInt(KEY_ERR_CODE, ErrCode.ERR_AUTH_DENIED);
            errStr = bundle.getString(KEY_ERR_STR);
            code = bundle.getString(KEY_CODE);
            state = bundle.getString(KEY_STATE);
        }
    }
}
