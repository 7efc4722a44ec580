// Stand-in for the Lynx engine's Java-side bridge array: an ArrayList read and written through typed accessors.
package com.lynx.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JavaOnlyArray extends ArrayList<Object> implements WritableArray {
    static JavaOnlyArray from(Object value) {
        if (value instanceof JavaOnlyArray) return (JavaOnlyArray) value;
        JavaOnlyArray array = new JavaOnlyArray();
        if (value instanceof List) array.addAll((List<?>) value);
        else if (value instanceof Object[]) array.addAll(Arrays.asList((Object[]) value));
        else return null;
        return array;
    }

    @Override
    public ReadableType getType(int index) {
        return JavaOnlyMap.typeOf(get(index));
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) get(index);
    }

    @Override
    public int getInt(int index) {
        return ((Number) get(index)).intValue();
    }

    @Override
    public double getDouble(int index) {
        return ((Number) get(index)).doubleValue();
    }

    @Override
    public String getString(int index) {
        Object v = get(index);
        return v == null ? null : v.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ReadableMap getMap(int index) {
        Object v = get(index);
        if (v instanceof ReadableMap) return (ReadableMap) v;
        return v instanceof Map ? new JavaOnlyMap((Map<String, ?>) v) : null;
    }

    @Override
    public ReadableArray getArray(int index) {
        return from(get(index));
    }

    @Override
    public void pushNull() {
        add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        add(value);
    }

    @Override
    public void pushInt(int value) {
        add(value);
    }

    @Override
    public void pushDouble(double value) {
        add(value);
    }

    @Override
    public void pushString(String value) {
        add(value);
    }

    @Override
    public void pushMap(WritableMap value) {
        add(value);
    }

    @Override
    public void pushArray(WritableArray value) {
        add(value);
    }
}
