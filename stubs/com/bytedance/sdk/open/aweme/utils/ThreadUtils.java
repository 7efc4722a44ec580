// Stand-in for the open SDK's background threads.
package com.bytedance.sdk.open.aweme.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    private static final ScheduledExecutorService IO = Executors.newScheduledThreadPool(1, r -> {
        Thread t = new Thread(r, "open-sdk-io");
        t.setDaemon(true);
        return t;
    });

    public static void summit(Runnable task) {
        IO.execute(task);
    }

    public static void postDelayIO(long delayMillis, Runnable task) {
        IO.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
