// Stand-in for the debug tool's value holder: a hook hands its answer back through it.
package com.bytedance.ies.stark.util;

public class ObjectWrapper<T> {
    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
