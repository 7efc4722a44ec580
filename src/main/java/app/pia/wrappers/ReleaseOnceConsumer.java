/*
 * Makes an error handler run at most once per flag: the first accept releases the held resource,
 * then passes the PiaMethod.Error to the downstream consumer if there is one. Release comes before
 * delivery, so the consumer always sees the resource already freed.
 */
package app.pia.wrappers;

import com.bytedance.pia.core.api.bridge.PiaMethod;
import com.bytedance.pia.core.api.utils.IConsumer;
import com.bytedance.pia.core.api.utils.IReleasable;
import com.bytedance.pia.core.service.RenderingService;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ReleaseOnceConsumer implements IConsumer {
    public final AtomicBoolean flag;
    public final IReleasable releasable;
    public final IConsumer consumer;

    @Override
    public final void accept(Object o) {
        AtomicBoolean flag = this.flag;
        IReleasable releasable = this.releasable;
        IConsumer consumer = this.consumer;
        PiaMethod.Error error = (PiaMethod.Error) o;
        int renderingState = RenderingService.a;

        // compareAndSet lets only one caller move the flag from false to true, even across
        // threads. The flag comes from the caller, so any other wrapper holding it may have fired
        // first; then this call does nothing.
        if (flag.compareAndSet(false, true)) {
            releasable.release();
            if (consumer != null) {
                consumer.accept(error);
            }
        }
    }

    public ReleaseOnceConsumer(AtomicBoolean flag, IReleasable releasable, IConsumer consumer) {
        this.flag = flag;
        this.releasable = releasable;
        this.consumer = consumer;
    }
}
