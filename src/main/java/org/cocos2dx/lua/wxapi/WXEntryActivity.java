/*
 * Receives the WeChat login reply whenever WeChat starts or restarts this activity, checks it
 * against the pending login state held in ListenerManager, and passes the outcome to the
 * registered login listener. onCreate and onNewIntent both send their Intent through
 * loginCallBack, which always finishes the activity.
 */
package org.cocos2dx.lua.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.manager.ListenerManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        loginCallBack(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loginCallBack(intent);
    }
    private void loginCallBack(Intent intent){
        // The auth reply is read straight from the Intent extras, and onReq and onResp below are
        // empty, so this is the only path a result takes.
        final SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        LogUtil.e("\u5bf0\ue1bb\u4fca\u9427\u8bf2\u7d8d\u9365\u70b6\u769f loginCallBack code = " + resp.errCode
                + ".str="+resp.errStr);
        // Only the reply to the pending request carries its state; any other start is dropped.
        if (resp.state == null || !resp.state.equals(ListenerManager.getWeChatLoginState())) {
            finish();
            return;
        }
        // Clearing the state before dispatch means a second delivery of the same reply fails the
        // check above and is dropped.
        ListenerManager.setWeChatLoginState(null);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Bundle bundle = new Bundle();
            // Only the auth code is passed on; every error code except cancel reaches onError with
            // null.
            bundle.putString("WxLoginCode",resp.code);
            ListenerManager.getWeChatLoginListener().onComplete(bundle);
        }else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
            ListenerManager.getWeChatLoginListener().onCancel();
        }else{
            ListenerManager.getWeChatLoginListener().onError(null);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
