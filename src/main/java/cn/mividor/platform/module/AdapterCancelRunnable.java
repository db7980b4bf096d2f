/*
 * Holds a listener and calls its onCancel when run, so ListenerAdapter can post a cancel onto the
 * UI thread.
 */
package cn.mividor.platform.module;

import cn.mividor.extension.common.GyyxListener;

/**
 * 取消
 *
 */
class AdapterCancelRunnable implements Runnable {

    private final GyyxListener listener;

    AdapterCancelRunnable(GyyxListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onCancel();
    }
}
