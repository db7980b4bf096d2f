/*
 * Bridges the gyyxsdk listener interface to the extension listener of the same name. Each callback
 * is wrapped in a runnable and posted through the static GyyxSDKExtract.mContext, so the wrapped
 * listener runs on that activity's UI thread. mContext must already be set, as initGYApp does, or
 * every callback throws NullPointerException.
 */
package cn.mividor.platform.module;

import android.os.Bundle;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.GyyxListener;

/**
 * 监听器适配
 *
 */
class ListenerAdapter implements GyyxListener {

    private final cn.mividor.extension.common.GyyxListener listener;

    ListenerAdapter(cn.mividor.extension.common.GyyxListener listener) {
        this.listener = listener;
    }

    @Override
    public void onException(Exception e) {
        GyyxSDKExtract.mContext.runOnUiThread(new AdapterExceptionRunnable(listener, e));
    }

    @Override
    public void onError(GyyxError error) {
        GyyxSDKExtract.mContext.runOnUiThread(new AdapterErrorRunnable(error, listener));
    }

    @Override
    public void onComplete(Bundle values) {
        GyyxSDKExtract.mContext.runOnUiThread(new AdapterCompleteRunnable(listener, values));
    }

    @Override
    public void onCancel() {
        GyyxSDKExtract.mContext.runOnUiThread(new AdapterCancelRunnable(listener));
    }
}
