/*
 * Holds a listener and an exception and passes the exception to onException when run, on whichever
 * thread executes the runnable.
 */
package cn.mividor.platform.module;

import cn.mividor.extension.common.GyyxListener;

/**
 * 异常
 *
 */
class ExceptionRunnable implements Runnable {
    private final Exception exception;
    private final GyyxListener listener;

    ExceptionRunnable(GyyxListener listener, Exception e) {
        this.listener = listener;
        exception = e;
    }

    @Override
    public void run() {
        listener.onException(exception);
    }
}
