// Stand-in for the resource-update SDK's default-priority update queue: one worker thread runs the update tasks in the order they come.
package com.bytedance.geckox.policy.queue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultUpdateExecutor extends ThreadPoolExecutor {
    public DefaultUpdateExecutor() {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), runnable -> {
            Thread thread = new Thread(runnable, "gecko-default-update-thread");
            thread.setPriority(3);
            return thread;
        });
    }
}
