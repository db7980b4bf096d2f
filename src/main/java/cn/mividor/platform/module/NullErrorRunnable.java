/*
 * Reports an error with no details: when run it calls onError with a null Bundle, so the receiving
 * listener must handle null.
 */
package cn.mividor.platform.module;

import cn.mividor.extension.common.GyyxListener;

/**
     * 空错误
     *
     */
    class NullErrorRunnable implements Runnable {
        private final GyyxListener listener;

        NullErrorRunnable(GyyxListener listener) {
            this.listener = listener;

        }

        @Override
        public void run() {
            listener.onError(null);
        }
    }
