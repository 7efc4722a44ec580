// Stand-in for the IM SDK's executors: a shared pool for general work, one ordered thread for received
// messages and one for list checks.
package com.bytedance.im.core.internal.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorFactory {
    private static final ExecutorService DEFAULT = Executors.newFixedThreadPool(4, factory("im-default"));
    private static final ExecutorService RECEIVE_MSG = Executors.newSingleThreadExecutor(factory("im-receive"));
    private static final ExecutorService COMMON_SINGLE = Executors.newSingleThreadExecutor(factory("im-single"));

    private ExecutorFactory() {
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static ExecutorService getDefaultExecutor() {
        return DEFAULT;
    }

    public static ExecutorService getReceiveMsgExecutor() {
        return RECEIVE_MSG;
    }

    public static ExecutorService getCommonSingleExecutor() {
        return COMMON_SINGLE;
    }
}
