package com.zaltatro.cast.linkcommon.cybergarage.util;

import java.util.Vector;

/**
 * Listeners in the order they were added; a listener is held once.
 */
public class ListenerList extends Vector<Object> {
    @Override
    public synchronized boolean add(Object listener) {
        if (contains(listener)) {
            return false;
        }
        return super.add(listener);
    }
}
