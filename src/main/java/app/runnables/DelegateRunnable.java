/*
 * Adapts a Kotlin no-argument function to Runnable, invoking it on each run and discarding its
 * result.
 */
package app.runnables;

import kotlin.jvm.functions.Function0;

public final class DelegateRunnable implements Runnable {

  public final Function0 callback;

  public DelegateRunnable(Function0 callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    callback.invoke();
  }
}
