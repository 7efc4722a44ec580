package app.util.common.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task's work off the main thread and hands its result (or failure) back on the main thread.
 */
public final class AsyncTaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncTaskRunner() {
    }

    /** A unit of background work: doInBackground runs on a worker, onSuccess/onFail on the main thread. */
    public abstract static class AsyncTaskBase<T> implements Runnable {
        public abstract T doInBackground() throws Throwable;

        public void onSuccess(T result) {
        }

        public void onFail(Throwable throwable) {
        }

        public void onCancel() {
        }

        private volatile boolean cancelled;

        public boolean isCanceled() {
            return cancelled;
        }

        /** Drops the task: its work does not start and no result is handed on; onCancel runs instead. */
        public void cancel() {
            cancelled = true;
            mainHandler.post(this::onCancel);
        }

        @Override
        public final void run() {
            if (cancelled) {
                return;
            }
            try {
                final T result = doInBackground();
                mainHandler.post(() -> {
                    if (!cancelled) {
                        onSuccess(result);
                    }
                });
            } catch (Throwable t) {
                mainHandler.post(() -> {
                    if (!cancelled) {
                        onFail(t);
                    }
                });
            }
        }
    }

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    /** The scheduler for periodic background work (one for every type). */
    public static ScheduledExecutorService getScheduler(int type) {
        return SCHEDULER;
    }

    /** Runs the task on the scheduler now after the initial delay and then every period, until it is cancelled. */
    public static void scheduleFixedRate(ScheduledExecutorService scheduler, AsyncTaskBase<?> task, long initialDelay,
                                         long period, TimeUnit unit) {
        ScheduledFuture<?>[] future = new ScheduledFuture<?>[1];
        future[0] = scheduler.scheduleAtFixedRate(() -> {
            if (!task.isCanceled()) {
                task.run();
            } else if (future[0] != null) {
                future[0].cancel(false);
            }
        }, initialDelay, period, unit);
    }

    public static void execute(AsyncTaskBase<?> task) {
        EXECUTOR.execute(task);
    }

    /** Starts the task after the delay (counted on the main thread's clock). */
    public static void executeDelayed(AsyncTaskBase<?> task, long delay, TimeUnit unit) {
        mainHandler.postDelayed(() -> execute(task), unit.toMillis(delay));
    }
}
