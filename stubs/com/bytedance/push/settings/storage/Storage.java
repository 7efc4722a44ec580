// Stand-in for the push SDK's settings storage: a preferences file the settings are read from and written through.
package com.bytedance.push.settings.storage;

import android.content.SharedPreferences;

public interface Storage {
    SharedPreferences.Editor edit();

    boolean contains(String key);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    String getString(String key, String defaultValue);
}
