// Stand-in for the Lynx engine's read-only bridge array.
package com.lynx.react.bridge;

public interface ReadableArray {
    int size();

    ReadableType getType(int index);

    boolean getBoolean(int index);

    int getInt(int index);

    double getDouble(int index);

    String getString(int index);

    ReadableMap getMap(int index);

    ReadableArray getArray(int index);
}
