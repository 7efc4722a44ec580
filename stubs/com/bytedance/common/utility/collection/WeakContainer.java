// Stand-in for the maker's utility weak collection: holds elements weakly (insertion order kept), dropping those collected.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakContainer<E> implements Iterable<E> {
    private final Map<E, Boolean> items = Collections.synchronizedMap(new WeakHashMap<>());

    public E peek() {
        Iterator<E> it = iterator();
        return it.hasNext() ? it.next() : null;
    }

    public void add(E element) {
        if (element != null) items.put(element, Boolean.TRUE);
    }

    public void remove(E element) {
        if (element != null) items.remove(element);
    }

    public boolean contains(E element) {
        return element != null && items.containsKey(element);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    /** Iterates over a snapshot, so elements may be added or removed meanwhile. */
    public Iterator<E> iterator() {
        List<E> snapshot;
        synchronized (items) {
            snapshot = new ArrayList<>(items.keySet());
        }
        return snapshot.iterator();
    }
}
