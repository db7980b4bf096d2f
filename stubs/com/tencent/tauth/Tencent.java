package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ sign-in SDK (a sign-in service, not rebuilt here). login starts the QQ
 * app's stand-in, AuthActivity, for result 11101 with an answer it makes (ret 0, an openid and a
 * token); handleResultData reads that answer back out of the result Intent.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    static final String KEY_RESPONSE = "key_response";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        // Builds the answer here instead of asking QQ: ret 0 with a random openid and token.
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("expires_in", "7776000");
            response.put("appid", appId);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), scope));
            return -1;
        }
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra(KEY_RESPONSE, response.toString());
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", response));
        }
        return true;
    }

    /**
     * The body is empty here, while the SDK keeps the open id for later calls.
     */
    public void setOpenId(String openId) {
    }

    /**
     * The body is empty here, while the SDK keeps the token and its expiry.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
    }
}
