// Stand-in for the performance SDK's page-load trace: measures a page from its creation to endTrace and logs
// the load time.
package com.bytedance.apm.trace;

import android.os.SystemClock;
import android.util.Log;

public class PageLoadTrace {
    private final String page;
    private long start = SystemClock.uptimeMillis();

    public PageLoadTrace(String page) {
        this.page = page;
    }

    /** Restarts the measure when the page starts loading. */
    public void startTrace() {
        start = SystemClock.uptimeMillis();
    }

    /** status 1 is a loaded page; a negative threshold logs every load. Returns the load time in ms. */
    public long endTrace(int status, long thresholdMs) {
        long cost = SystemClock.uptimeMillis() - start;
        if (cost > thresholdMs) {
            Log.i("PageLoadTrace", "page=" + page + " status=" + status + " cost=" + cost);
        }
        return cost;
    }
}
