// Stand-in for the common utility library's background pool.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPlus {
    private static final ExecutorService sPool = Executors.newCachedThreadPool();

    public static void submitRunnable(Runnable runnable) {
        sPool.execute(runnable);
    }
}
