// Stand-in for the Lynx engine's read-only bridge map.
package com.lynx.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    ReadableType getType(String name);

    boolean getBoolean(String name);

    int getInt(String name);

    int getInt(String name, int defaultValue);

    double getDouble(String name);

    default long getLong(String name) {
        return (long) getDouble(name);
    }

    String getString(String name);

    String getString(String name, String defaultValue);

    ReadableMap getMap(String name);

    ReadableArray getArray(String name);

    ReadableMapKeySetIterator keySetIterator();
}
