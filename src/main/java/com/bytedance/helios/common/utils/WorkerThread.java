/*
 * Lazily creates one shared background thread named helios.worker, with a Handler on its looper
 * and an executor built from that handler. Each accessor first reads its static field without
 * locking and takes the class lock only when that read is null, so calls after creation skip the
 * lock.
 */
package com.bytedance.helios.common.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public final class WorkerThread extends HandlerThread {
    private static volatile WorkerThread sInstance;
    private static Handler sHandler;
    private static HandlerExecutor sHandlerExecutor;

    private WorkerThread() {
        super("helios.worker", 0);
    }

    private static void ensureThreadLocked() {
        if (sInstance == null) {
            WorkerThread thread = new WorkerThread();
            thread.start();
            sHandler = new Handler(thread.getLooper());
            sHandlerExecutor = new HandlerExecutor(sHandler);
            // Assigned last, after the handler and executor: because sInstance is volatile, a
            // thread that sees it non-null in get() also sees both of those fields set.
            sInstance = thread;
        }
    }

    public static WorkerThread get() {
        WorkerThread tmp = sInstance;
        if (tmp != null) {
            return tmp;
        }

        synchronized (WorkerThread.class) {
            ensureThreadLocked();
            return sInstance;
        }
    }

    public static Executor getExecutor() {
        Executor tmp = sHandlerExecutor;
        if (tmp != null) {
            return tmp;
        }

        synchronized (WorkerThread.class) {
            ensureThreadLocked();
            return sHandlerExecutor;
        }
    }

    public static Handler getHandler() {
        Handler tmp = sHandler;
        if (tmp != null) {
            return tmp;
        }
        synchronized (WorkerThread.class) {
            ensureThreadLocked();
            return sHandler;
        }
    }
}
