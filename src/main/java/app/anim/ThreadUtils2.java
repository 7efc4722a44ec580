package app.anim;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background worker thread for the cashier's short tasks, run in the order posted.
 */
public class ThreadUtils2 {
    private static final ThreadUtils2 INSTANCE = new ThreadUtils2();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static ThreadUtils2 getInstance() {
        return INSTANCE;
    }

    public void postToWorker(Runnable task) {
        worker.execute(task);
    }
}
