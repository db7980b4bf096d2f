/*
 * Converts a GyyxError into the Bundle form that the extension listener expects, and delivers it
 * through onError when the runnable is executed.
 */
package cn.mividor.platform.module;

import android.os.Bundle;

import cn.mividor.extension.common.GyyxListener;
import cn.mividor.gyyxsdk.GyyxError;

/**
 * 错误
 *
 */
class AdapterErrorRunnable implements Runnable {
    private final GyyxError error;

    private final GyyxListener listener;

    AdapterErrorRunnable(GyyxError e, GyyxListener listener) {
        error = e;

        this.listener = listener;
    }

    @Override
    public void run() {
        // Each run builds a new Bundle whose only key, err_message, holds the error's text.
        Bundle bundle = new Bundle();
        bundle.putString("err_message", error.getError());
        listener.onError(bundle);
    }
}
