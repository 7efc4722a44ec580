/*
 * Abstracts a local key-value store: each getter takes a key and a fallback value and pairs with a
 * setter of the same type, and clearAll empties the store.
 */
package com.bytedance.im.core.internal.utils;

/**
 * SP，本地存储环境
 */

public interface ISP {
    int getInt(String key, int defaultValue);

    void putInt(String key, int value);

    long getLong(String key, Long defaultValue);

    void putLong(String key, Long value);

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    Float getFloat(String key, Float defaultValue);

    void putFloat(String key, Float value);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    void clearAll();
}
