// Stand-in for the Lynx engine's Java-side bridge map: a HashMap read and written through typed accessors.
package com.lynx.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
    public JavaOnlyMap() {
    }

    public JavaOnlyMap(Map<String, ?> map) {
        super(map);
    }

    static ReadableType typeOf(Object value) {
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) return ReadableType.Int;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof CharSequence) return ReadableType.String;
        if (value instanceof Map) return ReadableType.Map;
        if (value instanceof List || value instanceof Object[]) return ReadableType.Array;
        return ReadableType.Null;
    }

    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
    }

    @Override
    public ReadableType getType(String name) {
        return typeOf(get(name));
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    @Override
    public int getInt(String name, int defaultValue) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    @Override
    public double getDouble(String name) {
        return ((Number) get(name)).doubleValue();
    }

    @Override
    public String getString(String name) {
        Object v = get(name);
        return v == null ? null : v.toString();
    }

    @Override
    public String getString(String name, String defaultValue) {
        Object v = get(name);
        return v instanceof CharSequence ? v.toString() : defaultValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ReadableMap getMap(String name) {
        Object v = get(name);
        if (v instanceof ReadableMap) return (ReadableMap) v;
        return v instanceof Map ? new JavaOnlyMap((Map<String, ?>) v) : null;
    }

    @Override
    public ReadableArray getArray(String name) {
        return JavaOnlyArray.from(get(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> it = keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return it.hasNext();
            }

            @Override
            public String nextKey() {
                return it.next();
            }
        };
    }

    @Override
    public void putNull(String key) {
        put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        put(key, value);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        put(key, value);
    }
}
