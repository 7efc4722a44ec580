/*
 * Factory whose create always returns the single shared metrics reporter rather than a new
 * observer.
 */
package app.pia;

import com.bytedance.pia.core.api.utils.IFactory;

public final class PiaObserverFactory implements IFactory {
    public static final PiaObserverFactory INSTANCE = new PiaObserverFactory();

    @Override
    public final Object create() {
        return PiaMetricsReporter.INSTANCE;
    }
}
