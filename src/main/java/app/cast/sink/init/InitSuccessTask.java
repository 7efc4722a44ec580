/*
 * Calls onSuccess on the IInitListener held since construction; when that listener is null,
 * running the task does nothing.
 */
package app.cast.sink.init;

import com.zaltatro.cast.common.config.IInitListener;

public final class InitSuccessTask implements Runnable {
    public final IInitListener listener;

    public InitSuccessTask(IInitListener iInitListener) {
        this.listener = iInitListener;
    }

    @Override
    public final void run() {
        IInitListener iInitListener = this.listener;
        if (iInitListener != null) {
            iInitListener.onSuccess();
        }
    }
}
