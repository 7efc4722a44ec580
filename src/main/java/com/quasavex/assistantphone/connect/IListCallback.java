package com.quasavex.assistantphone.connect;

import java.util.List;

/**
 * Delivers the result set of T as a single list per call.
 */
public interface IListCallback<T> {
    /**
     * param callback
     *
     * @param list   The returned data set
     */
    void list(List<T> list);
}
