/*
 * Lazily creates one shared background thread named helios.monitor, with a Handler on its looper
 * and an executor built from that handler. Every accessor takes the class lock before creating or
 * reading the three static fields, so whichever accessor runs first starts the thread and every
 * later call gets the same objects.
 */
package com.bytedance.helios.common.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public final class MonitorThread extends HandlerThread {

    private static MonitorThread sInstance;
    private static Handler sHandler;
    private static HandlerExecutor sHandlerExecutor;

    private MonitorThread() {
        super("helios.monitor", 0);
    }

    private static void ensureThreadLocked() {
        if (sInstance == null) {
            sInstance = new MonitorThread();
            // Started before getLooper is called, because getLooper waits until the thread's
            // looper is ready.
            sInstance.start();
            sHandler = new Handler(sInstance.getLooper());
            sHandlerExecutor = new HandlerExecutor(sHandler);
        }
    }

    public static MonitorThread get() {
        synchronized (MonitorThread.class) {
            ensureThreadLocked();
            return sInstance;
        }
    }

    public static Executor getExecutor() {
        synchronized (MonitorThread.class) {
            ensureThreadLocked();
            return sHandlerExecutor;
        }
    }

    public static Handler getHandler() {
        synchronized (MonitorThread.class) {
            ensureThreadLocked();
            return sHandler;
        }
    }
}
