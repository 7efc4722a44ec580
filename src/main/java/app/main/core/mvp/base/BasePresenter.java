package app.main.core.mvp.base;

import java.lang.ref.WeakReference;

/**
 * Base of the event presenters: holds its view weakly, so a closed page is not kept alive by a
 * request still in flight.
 */
public abstract class BasePresenter<V> {
    public WeakReference<V> viewRef;

    public void attach(V view) {
        viewRef = new WeakReference<>(view);
    }

    /** False before attach and after the view has been garbage collected. */
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
