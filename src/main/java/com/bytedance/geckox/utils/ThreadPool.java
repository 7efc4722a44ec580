/*
 * Lazily builds and caches three update executors on one process-wide instance reached through
 * inst(). Each getter is synchronized on that instance and creates its executor only on the first
 * call, so later calls and all threads share the same object, whose reference the volatile fields
 * hold. The client executor numbers its threads from a counter guarded by the same lock, while the
 * internal executor uses one thread with a fixed name.
 */
package com.bytedance.geckox.utils;

import androidx.annotation.NonNull;

import com.bytedance.geckox.policy.queue.DefaultUpdateExecutor;

import app.util.text.TextHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    /**
     * The instance is built when SingletonHolder is first loaded, which the JVM does once and
     * thread-safely, so no locking is needed here.
     */
    public static ThreadPool inst() {
        return SingletonHolder.instance;
    }

    private volatile Executor internalCheckUpdateExecutor;
    private volatile GeckoBucketExecutor clientCheckUpdateExecutor;
    private volatile DefaultUpdateExecutor defaultUpdateExecutor;

    @NonNull
    public synchronized GeckoBucketExecutor getClientCheckUpdateExecutor() {
        if (clientCheckUpdateExecutor == null) {
            clientCheckUpdateExecutor = new
                    GeckoBucketExecutor(3,
                    5L, TimeUnit.SECONDS,
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread thread = new Thread(runnable);
                            // The counter is only touched inside this factory, under the
                            // ThreadPool lock, so names go -1, -2, -3 upward
                            // and are never reused.
                            int id;
                            // newThread runs later on whichever thread makes the executor start a
                            // worker, outside the synchronized getter, so the counter needs its
                            // own lock.
                            synchronized (ThreadPool.this) {
                                id = ++checkUpdateThreadId;
                            }
                            thread.setName(TextHelper.newBuilderWithString("gecko-check-update-client-thread-").append(id).toString());
                            // Priority 3 is below the normal priority of 5, leaving more CPU time
                            // to other threads.
                            thread.setPriority(3);
                            return thread;
                        }
                    });
            clientCheckUpdateExecutor.allowCoreThreadTimeOut(true);
        }
        return clientCheckUpdateExecutor;
    }

    @NonNull
    public synchronized Executor getDefaultCheckUpdateExecutor() {
        if (internalCheckUpdateExecutor == null) {
            // A single worker runs internal checks one at a time, in the order they are submitted.
            internalCheckUpdateExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setName("gecko-check-update-internal-thread");
                    thread.setPriority(3);
                    return thread;
                }
            });
        }
        return internalCheckUpdateExecutor;
    }

    @NonNull
    public synchronized DefaultUpdateExecutor getDefaultPriorityUpdateExecutor() {
        if (defaultUpdateExecutor == null) {
            defaultUpdateExecutor = new DefaultUpdateExecutor();
        }
        return defaultUpdateExecutor;
    }

    private ThreadPool() {
    }

    @Deprecated
    public Executor newDefaultCheckUpdateExecutor() {
        // Despite the name, each call returns the same shared client executor.
        return getClientCheckUpdateExecutor();
    }

    private int checkUpdateThreadId = 0;

    public static class SingletonHolder {
        private static ThreadPool instance = new ThreadPool();

        private SingletonHolder() {
        }
    }
}
