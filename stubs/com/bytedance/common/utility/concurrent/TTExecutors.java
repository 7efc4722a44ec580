// Stand-in for the common utility library's shared thread pools.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTExecutors {
    private static final ExecutorService NORMAL = Executors.newCachedThreadPool();
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public static ExecutorService getNormalExecutor() {
        return NORMAL;
    }

    public static ExecutorService getIOThreadPool() {
        return IO;
    }
}
