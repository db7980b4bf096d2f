/*
 * Holds a listener and an exception and passes the exception unchanged to onException when run;
 * ListenerAdapter posts it to the UI thread.
 */
package cn.mividor.platform.module;

import cn.mividor.extension.common.GyyxListener;

/**
 * 异常
 *
 */
class AdapterExceptionRunnable implements Runnable {
    private final Exception exception;
    private final GyyxListener listener;

    AdapterExceptionRunnable(GyyxListener listener, Exception e) {
        this.listener = listener;
        exception = e;
    }

    @Override
    public void run() {
        listener.onException(exception);
    }
}
