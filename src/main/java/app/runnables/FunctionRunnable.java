/*
 * Lets a Kotlin no-argument function run as a Runnable; each run invokes it once and ignores the
 * return value.
 */
package app.runnables;

import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements Runnable {

  public final Function0 callback;

  public FunctionRunnable(Function0 callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    callback.invoke();
  }
}
