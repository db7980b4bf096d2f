/*
 * Holds a listener and a result Bundle and passes that same Bundle to onComplete when run;
 * ListenerAdapter posts it through runOnUiThread so the callback lands on the UI thread.
 */
package cn.mividor.platform.module;

import android.os.Bundle;

import cn.mividor.extension.common.GyyxListener;

/**
 * 完成
 *
 */
class AdapterCompleteRunnable implements Runnable {
    private final GyyxListener listener;

    private final Bundle bundle;

    AdapterCompleteRunnable(GyyxListener listener, Bundle bundle) {
        this.listener = listener;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        listener.onComplete(bundle);
    }
}
