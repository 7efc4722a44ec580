// Stand-in for the maker's settings framework storage of one settings interface (SharedPreferences-backed, see SettingsManager).
package com.bytedance.news.common.settings.api;

public interface Storage {
    boolean contains(String key);

    String getString(String key);

    boolean getBoolean(String key);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void apply();
}
