package com.zaltatro.cast.common.async;

import java.util.concurrent.TimeUnit;

/**
 * Hands values to its observers; setTimeout gives a subject whose observers get a
 * TimeoutException when no value came in time.
 */
public interface Subject<T> {
    void addObserver(Observer<T> observer);

    void notifyObserver(T value);

    void clearObservers();

    Subject<T> setTimeout(long timeout, TimeUnit unit);

    /** Ends what is pending: no timeout fires, no observer is told anything more. */
    void dispose();

    void destroy();
}
