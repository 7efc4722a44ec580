/*
 * Delivers a Map result at most once per flag: the first accept releases the held resource, then
 * forwards the Map to the downstream consumer if one was supplied. Any later call does nothing.
 */
package app.pia.wrappers;

import com.bytedance.pia.core.api.utils.IConsumer;
import com.bytedance.pia.core.api.utils.IReleasable;
import com.bytedance.pia.core.service.RenderingService;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ReleaseOnceMapConsumer implements IConsumer {
    public final AtomicBoolean flag;
    public final IReleasable releasable;
    public final IConsumer consumer;

    @Override
    public final void accept(Object o) {
        AtomicBoolean flag = this.flag;
        IReleasable releasable = this.releasable;
        IConsumer consumer = this.consumer;
        Map data = (Map) o;
        int renderingState = RenderingService.a;

        // The atomic false-to-true switch means only one caller proceeds. This holds even when
        // another wrapper built on the same AtomicBoolean has already claimed it.
        if (flag.compareAndSet(false, true)) {
            releasable.release();
            if (consumer != null) {
                consumer.accept(data);
            }
        }
    }

    public ReleaseOnceMapConsumer(AtomicBoolean flag, IReleasable releasable, IConsumer consumer) {
        this.flag = flag;
        this.releasable = releasable;
        this.consumer = consumer;
    }
}
