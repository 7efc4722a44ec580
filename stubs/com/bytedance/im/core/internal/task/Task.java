// Stand-in for the IM SDK's task runner: runs the body on an executor and hands the result to the
// callback on the main thread; an exception in the body is reported and gives a null result.
package com.bytedance.im.core.internal.task;

import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;

import java.util.concurrent.Executor;

public final class Task {
    private Task() {
    }

    public static <T> void execute(ITaskRunnable<T> runnable, ITaskCallback<T> callback) {
        execute(runnable, callback, ExecutorFactory.getDefaultExecutor());
    }

    public static <T> void execute(final ITaskRunnable<T> runnable, final ITaskCallback<T> callback, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = runnable.onRun();
                } catch (Throwable t) {
                    IMLog.e("Task", "task failed", t);
                }
                final T value = result;
                if (callback != null) {
                    ThreadUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallback(value);
                        }
                    });
                }
            }
        });
    }
}
