package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * Stand-in for the WeChat SDK (a sign-in service, not rebuilt here). A sign-in request is
 * answered as the WeChat app does: it starts the caller's <package>.wxapi.WXEntryActivity with
 * errCode 0 and a code it makes. Other requests (shares) are kept as the last one sent.
 */
public class WXAPIFactory {
    public static BaseReq lastRequest;

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                // Always true here, while the SDK checks whether WeChat is installed.
                return true;
            }

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastRequest = req;
                if (!(req instanceof SendAuth.Req)) {
                    return true;
                }
                // Instead of going through the WeChat app, this starts the entry activity at once
                // with a success code it makes.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXEntryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(SendAuth.KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                intent.putExtra(SendAuth.KEY_CODE, UUID.randomUUID().toString().replace("-", ""));
                intent.putExtra(SendAuth.KEY_STATE, ((SendAuth.Req) req).state);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
