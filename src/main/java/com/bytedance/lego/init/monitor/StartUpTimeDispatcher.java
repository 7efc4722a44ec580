package com.bytedance.lego.init.monitor;

import com.bytedance.lego.init.InitScheduler;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Only schedules the send; it never blocks the calling thread.
 */
public final class StartUpTimeDispatcher implements Runnable {
    public static final StartUpTimeDispatcher INSTANCE = new StartUpTimeDispatcher();

    // Runs the task on the scheduler's executor, or on a new thread when none is available.
    @Override
    public final void run() {
        AsyncStartUpTimeTask runnable = AsyncStartUpTimeTask.INSTANCE;
        ThreadPoolExecutor executor = InitScheduler.INSTANCE.getExecutorServiceOrNull$initscheduler_release();
        // Without an executor, a fresh thread is started per call, so repeated dispatches may each
        // spawn one.
        if (executor == null || executor.submit(runnable) == null) {
            InitMonitor initMonitor = InitMonitor.INSTANCE;
            new Thread(runnable).start();
        }
    }
}
