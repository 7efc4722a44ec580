package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.mpaas.app.LaunchApplication;

/**
 * A named preference file of the app: open(name) gives its store, whose writes apply at once.
 */
public final class KeyValueStore {
    public final SharedPreferences prefs;

    private KeyValueStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static KeyValueStore open(String name) {
        return new KeyValueStore(LaunchApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public KeyValueStore putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return this;
    }

    public KeyValueStore putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return this;
    }
}
