package com.zaltatro.cast.common.async;

/**
 * Receives the values (or the failure) of a Subject.
 */
public interface Observer<T> {
    void call(T value);

    void exception(Exception e);
}
