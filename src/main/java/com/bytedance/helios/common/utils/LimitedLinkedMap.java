/*
 * Insertion-ordered map that evicts its eldest entry whenever a put makes size exceed limit, so
 * limit 3 keeps the three most recently added keys.
 */
package com.bytedance.helios.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LimitedLinkedMap<K, V> extends LinkedHashMap<K, V> {
    private final int limit;
    public LimitedLinkedMap(int limit) {
        this.limit = limit;
    }
    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > limit;
    }
}
