package com.zaltatro.cast.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Threads of the cast SDK: one looper thread ("ByteCast") that runs the SDK's state changes in
 * order, the main thread for callbacks to the app, a pool for blocking work, and named schedules.
 */
public class Dispatcher {
    private static volatile Dispatcher sInstance;
    private static final Map<String, Boolean> sCompatibleConfig = new HashMap<>();

    private final HandlerThread byteCastThread;
    private final Handler byteCastHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, ScheduledExecutorService> schedules = new HashMap<>();

    private Dispatcher() {
        byteCastThread = new HandlerThread("ByteCast");
        byteCastThread.start();
        byteCastHandler = new Handler(byteCastThread.getLooper());
    }

    public static Dispatcher getInstance() {
        if (sInstance == null) {
            synchronized (Dispatcher.class) {
                if (sInstance == null) {
                    sInstance = new Dispatcher();
                }
            }
        }
        return sInstance;
    }

    /** Marks that a source or sink ("source"/"sink") of this process uses the shared threads. */
    public static void enableCompatibleConfig(String side) {
        synchronized (sCompatibleConfig) {
            sCompatibleConfig.put(side, Boolean.TRUE);
        }
    }

    public Looper getByteCastThreadLooper() {
        return byteCastThread.getLooper();
    }

    public void runOnByteCastThread(Runnable runnable) {
        if (Looper.myLooper() == byteCastThread.getLooper()) {
            runnable.run();
        } else {
            byteCastHandler.post(runnable);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void enqueue(Runnable runnable) {
        pool.execute(runnable);
    }

    /** Runs the task every periodSeconds after initialDelaySeconds under a name; one per name. */
    public void schedule(String name, Runnable runnable, long periodSeconds, long initialDelaySeconds) {
        synchronized (schedules) {
            shutdownScheduleService(name);
            ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
            schedules.put(name, service);
            service.scheduleAtFixedRate(runnable, initialDelaySeconds, periodSeconds, TimeUnit.SECONDS);
        }
    }

    public void shutdownScheduleService(String name) {
        synchronized (schedules) {
            ScheduledExecutorService service = schedules.remove(name);
            if (service != null) {
                service.shutdown();
            }
        }
    }

    public void printThreadPool(String side, String where) {
        if (pool instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor executor = (ThreadPoolExecutor) pool;
            Logger.d("Dispatcher", side + " " + where + ": active " + executor.getActiveCount()
                    + ", queued " + executor.getQueue().size());
        }
    }
}
