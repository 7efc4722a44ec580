/*
 * Runs the wrapped task, catching every Throwable and logging it with Logger.e instead of letting
 * it reach the caller.
 */
package app.pia.wrappers;

import com.bytedance.pia.core.utils.Logger;

public final class SafeRunnable implements Runnable {
  public final Runnable task;

  @Override
  public final void run() {
    Runnable task = this.task;

    try {
      task.run();
    } catch (Throwable error) {
      Logger.e("Run task on PIA Thread error:", error);
    }
  }

  public SafeRunnable(Runnable task) {
    this.task = task;
  }
}
