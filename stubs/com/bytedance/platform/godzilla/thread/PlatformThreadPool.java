// Stand-in for the platform's shared thread pools: one cached pool of daemon threads for IO work.
package com.bytedance.platform.godzilla.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlatformThreadPool {
    private static ExecutorService sIOThreadPool;

    public static synchronized ExecutorService getIOThreadPool() {
        if (sIOThreadPool == null) {
            sIOThreadPool = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "platform-io");
                thread.setDaemon(true);
                return thread;
            });
        }
        return sIOThreadPool;
    }
}
