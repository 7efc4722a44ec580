/*
 * Delivers one initialization failure, an int code and a message, to an IInitListener held since
 * construction.
 */
package app.cast.sink.init;

import com.zaltatro.cast.common.config.IInitListener;

public final class InitFailTask implements Runnable {
    public final int code;
    public final IInitListener listener;
    public final String message;

    public InitFailTask(IInitListener listener, int i, String str) {
        this.listener = listener;
        this.code = i;
        this.message = str;
    }

    @Override
    public final void run() {
        IInitListener listener = this.listener;
        int i = this.code;
        String str = this.message;
        // A null listener makes run do nothing; otherwise onFail, with a null third argument, is
        // called before onError, and both get the same code and message.
        if (listener != null) {
            listener.onFail(i, str, null);
            listener.onError(i, str);
        }
    }
}
