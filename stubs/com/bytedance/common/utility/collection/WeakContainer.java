// Stand-in for the maker's weak collection: holds its elements weakly (they drop out once collected) and iterates over a snapshot.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakContainer<E> implements Iterable<E> {
    private final Map<E, Boolean> mMap = new WeakHashMap<>();

    public void add(E element) {
        if (element != null) {
            mMap.put(element, Boolean.TRUE);
        }
    }

    public void remove(E element) {
        if (element != null) {
            mMap.remove(element);
        }
    }

    public boolean contains(E element) {
        return element != null && mMap.containsKey(element);
    }

    public E peek() {
        Iterator<E> it = mMap.keySet().iterator();
        return it.hasNext() ? it.next() : null;
    }

    public boolean isEmpty() {
        return mMap.isEmpty();
    }

    public int size() {
        return mMap.size();
    }

    public void clear() {
        mMap.clear();
    }

    @Override
    public Iterator<E> iterator() {
        ArrayList<E> snapshot = new ArrayList<>(mMap.keySet());
        snapshot.removeAll(Collections.singleton(null));
        return snapshot.iterator();
    }
}
