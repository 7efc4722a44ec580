/*
 * Base for a coordinator that PayTask2 notifies through onTaskFinished whenever a task ends or
 * fails to start.
 */
package app.pay2;

public abstract class PayTaskScheduler {
    public PayProcess currentTask;

    /**
     * called in {@link PayTask2#onResult(String)}
     */
    public abstract void onTaskFinished(PayProcess task);
}
