package app.catcher.looper;

/**
 * Decides whether a throwable that escaped the main loop is handled, so the loop can go on.
 */
public interface ExceptionHandler {
    boolean handle(Thread thread, Throwable throwable);
}
