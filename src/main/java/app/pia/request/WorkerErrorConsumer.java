/*
 * Receives an error as a plain Object, casts it to Throwable, and hands it with the stored
 * consumer to the worker's b method.
 */
package app.pia.request;

import com.bytedance.pia.core.api.utils.IConsumer;
import com.bytedance.pia.core.worker.Worker;

public final class WorkerErrorConsumer implements IConsumer {
  public final Worker worker;
  public final IConsumer consumer;

  @Override
  public final void accept(Object o) {
    this.worker.b(this.consumer, (Throwable)o);
  }

  public WorkerErrorConsumer(Worker worker, IConsumer consumer) {
    this.worker = worker;
    this.consumer = consumer;
  }
}
