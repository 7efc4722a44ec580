// Stand-in for the privacy SDK's key-value repo (see TimonFoundation): typed reads with defaults, writes, and the whole content.
package com.bytedance.timon.foundation.interfaces;

import java.util.Map;
import java.util.Set;

public interface IStoreRepo {
    int getInt(String key, int def);

    long getLong(String key, long def);

    float getFloat(String key, float def);

    boolean getBoolean(String key, boolean def);

    String getString(String key, String def);

    Set<String> getStringSet(String key, Set<String> def);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void putStringSet(String key, Set<String> value);

    boolean contains(String key);

    void remove(String key);

    void clear();

    Map<String, ?> getAll();
}
