/*
 * A shared stateless Runnable whose run does nothing when called.
 */
package app.rtc.buffer.release;

public final class NoOpTask implements Runnable {
    public static final NoOpTask instance = new NoOpTask();

    @Override
    public final void run() {
    }
}
