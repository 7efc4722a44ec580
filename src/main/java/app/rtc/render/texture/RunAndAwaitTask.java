package app.rtc.render.texture;

import com.ss.bytertc.engine.mediaio.TextureEglRenderer;

import java.util.concurrent.CountDownLatch;

/**
 * Runs the task, then blocks this thread until the latch reaches zero.
 */
public final class RunAndAwaitTask implements Runnable {
    public final CountDownLatch latch;
    public final Runnable task;

    public RunAndAwaitTask(Runnable runnable, CountDownLatch countDownLatch) {
        this.task = runnable;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        // reads the renderer's static field before running the task
        int rendererValue = TextureEglRenderer.a;
        this.task.run();
        try {
            // Skips waiting when the latch is already at zero; an interrupt ends the wait early
            // and the thread's interrupt status is restored.
            if (this.latch.getCount() != 0) {
                this.latch.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }
}
