/*
 * Keeps a list of soft references to host-side handlers of type T, so that subclasses can hand
 * work to whichever entry TextHelper picks from the end of the list. registerHandler appends a
 * handler unless that same instance is already held, compared by identity. unregisterHandler
 * removes every reference to the instance. getLatestHandle returns the selected referent, or null
 * when the list is empty.
 */
package com.bytedance.account.sdk.login.manager.handle;

import app.util.text.TextHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbsXAccountErrorHandler<T> {
    /**
     * Public, and read directly by subclasses. Because the references are soft, the objects they
     * point to can be collected, so an entry's get() may return null even when the list is not
     * empty.
     */
    public final List<SoftReference<T>> handlers = new ArrayList<>();

    public T getLatestHandle() {
        if (handlers.isEmpty()) {
            return null;
        }
        // 1: get latest handler.
        SoftReference<T> iVerifyLoginHandler = (SoftReference<T>) TextHelper.getIndexFromEnd(handlers, -1);
        if (iVerifyLoginHandler != null) {
            return iVerifyLoginHandler.get();
        }
        return null;
    }

    public void registerHandler(T handler) {
        if (handlers.size() > 0) {
            for (SoftReference<T> reference : handlers) {
                if (reference != null && reference.get() == handler) {
                    return;
                }
            }
        }
        SoftReference<T> reference = new SoftReference<>(handler);
        handlers.add(reference);
    }

    public void unregisterHandler(T handler) {
        if (handlers.size() > 0) {
            Iterator<SoftReference<T>> iterator = handlers.iterator();
            while (iterator.hasNext()) {
                SoftReference<T> temp = iterator.next();
                if (temp != null && temp.get() == handler) {
                    iterator.remove();
                }
            }
        }
    }
}
