// Stand-in for the crash SDK's worker thread: one background looper the SDK posts its work to.
package com.bytedance.crash.runtime;

import android.os.Handler;
import android.os.HandlerThread;

public final class NpthHandlerThread {
    private static NpthHandlerThread sDefault;
    private final Handler handler;

    private NpthHandlerThread() {
        HandlerThread thread = new HandlerThread("npth-default");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized NpthHandlerThread getDefaultHandler() {
        if (sDefault == null) {
            sDefault = new NpthHandlerThread();
        }
        return sDefault;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
