// Stand-in for the PIA SDK's page bridge: sends events to the page and holds what is released with it. The PIA
// engine that implements it is not rebuilt here.
package com.bytedance.pia.core.api.bridge;

import com.bytedance.pia.core.api.utils.IReleasable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IPiaBridge {
    void send(String eventName, Map<String, ?> data);

    Context getContext();

    /** What the bridge releases when it is torn down. */
    final class Context {
        private final List<IReleasable> releasables = new ArrayList<>();

        public synchronized void put(IReleasable releasable) {
            releasables.add(releasable);
        }

        public synchronized void release() {
            for (IReleasable r : releasables) r.release();
            releasables.clear();
        }
    }
}
