// Stand-in for the push SDK's settings migration: values kept under older keys, read when the new key is unset.
package com.bytedance.push.settings;

public interface Migration {
    boolean contains(String key);

    boolean getBoolean(String key);

    float getFloat(String key);

    int getInt(String key);

    long getLong(String key);

    String getString(String key);
}
