// Stand-in for the common utility library's shared thread pools.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTExecutors {
    private static final ExecutorService NORMAL = Executors.newCachedThreadPool();

    public static ExecutorService getNormalExecutor() {
        return NORMAL;
    }
}
