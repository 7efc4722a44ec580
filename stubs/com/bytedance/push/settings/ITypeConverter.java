// Stand-in for the push SDK's settings converter: a value to its stored string and back.
package com.bytedance.push.settings;

public interface ITypeConverter<T> {
    String from(T value);

    T to(String value);
}
