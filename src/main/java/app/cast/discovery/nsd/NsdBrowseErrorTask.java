/*
 * Reports a browse result with code 4 and a null list to the client's mBrowseListener, reached
 * through the callback's this$0 field; with no listener set, run does nothing.
 */
package app.cast.discovery.nsd;

import com.ss.cast.discovery.nsd.NsdClient$3;

public final class NsdBrowseErrorTask implements Runnable {
    public final NsdClient$3 nsdClient;

    public NsdBrowseErrorTask(NsdClient$3 callback) {
        this.nsdClient = callback;
    }

    @Override
    public final void run() {
        NsdClient$3 callback = this.nsdClient;
        if (callback.this$0.mBrowseListener != null) {
            callback.this$0.mBrowseListener.onBrowse(4, null);
        }
    }
}
