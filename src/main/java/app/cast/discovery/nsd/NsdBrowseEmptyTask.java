/*
 * Reports a browse result with code 2 and a new empty list to the client's mBrowseListener,
 * reached through the callback's this$0 field, and does nothing when no listener is set.
 */
package app.cast.discovery.nsd;

import com.ss.cast.discovery.nsd.NsdClient$3;

import java.util.ArrayList;

public final class NsdBrowseEmptyTask implements Runnable {
    public final NsdClient$3 nsdClient;

    public NsdBrowseEmptyTask(NsdClient$3 callback) {
        this.nsdClient = callback;
    }

    @Override
    public final void run() {
        NsdClient$3 callback = this.nsdClient;
        if (callback.this$0.mBrowseListener != null) {
            callback.this$0.mBrowseListener.onBrowse(2, new ArrayList<>());
        }
    }
}
