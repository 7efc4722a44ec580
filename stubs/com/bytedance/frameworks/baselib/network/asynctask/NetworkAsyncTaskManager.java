// Stand-in for the network library's task queues: each type runs its tasks on one scheduled worker thread.
package com.bytedance.frameworks.baselib.network.asynctask;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class NetworkAsyncTaskManager {
    private static final Map<NetworkAsyncTaskType, NetworkAsyncTaskManager> MANAGERS = new EnumMap<>(NetworkAsyncTaskType.class);

    private final ScheduledExecutorService executor;

    private NetworkAsyncTaskManager(final NetworkAsyncTaskType type) {
        executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "net-async-" + type.name().toLowerCase());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static synchronized NetworkAsyncTaskManager inst(NetworkAsyncTaskType type) {
        NetworkAsyncTaskManager manager = MANAGERS.get(type);
        if (manager == null) {
            manager = new NetworkAsyncTaskManager(type);
            MANAGERS.put(type, manager);
        }
        return manager;
    }

    public void postTask(NetworkAsyncTask task) {
        if (task.periodMs > 0) {
            executor.scheduleWithFixedDelay(task, task.delayMs, task.periodMs, TimeUnit.MILLISECONDS);
        } else {
            executor.schedule(task, task.delayMs, TimeUnit.MILLISECONDS);
        }
    }
}
