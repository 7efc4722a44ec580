// Stand-in for the crash SDK's multimap: one list of values per key.
package com.bytedance.crash.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListMap<K, V> {
    private final Map<K, List<V>> map = new HashMap<>();

    public synchronized void add(K key, V value) {
        getList(key).add(value);
    }

    public synchronized void addMulti(V value, K[] keys) {
        for (K key : keys) {
            add(key, value);
        }
    }

    public synchronized List<V> getList(K key) {
        List<V> list = map.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    public synchronized void removeInList(K key, V value) {
        getList(key).remove(value);
    }

    public synchronized void removeAll(V value) {
        for (List<V> list : map.values()) {
            list.remove(value);
        }
    }
}
