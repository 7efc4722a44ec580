// Stand-in for the init scheduler SDK: the executor that runs the app's background init work (threads made on demand, none kept idle).
package com.bytedance.lego.init;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class InitScheduler {
    public static final InitScheduler INSTANCE = new InitScheduler();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), runnable -> new Thread(runnable, "init-scheduler"));

    private InitScheduler() {
    }

    public ThreadPoolExecutor getExecutorServiceOrNull$initscheduler_release() {
        return executor;
    }
}
