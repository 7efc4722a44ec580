// Stand-in for the key-value store: named repositories kept in SharedPreferences.
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Keva {
    private static final Map<String, Keva> REPOS = new HashMap<>();
    private static Context sContext;
    private final SharedPreferences prefs;
    private final Map<OnChangeListener, SharedPreferences.OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    /** Told of each key that changes in the repo. */
    public interface OnChangeListener {
        void onChanged(Keva keva, String key);
    }

    private Keva(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The store needs the application context once, before the first repo is opened. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Keva getRepo(String name, int mode) {
        return getRepo(name);
    }

    public static synchronized Keva getRepo(String name) {
        Keva repo = REPOS.get(name);
        if (repo == null) {
            repo = new Keva(sContext.getSharedPreferences("keva_" + name, Context.MODE_PRIVATE));
            REPOS.put(name, repo);
        }
        return repo;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void storeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void storeInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public void storeStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void storeLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void storeFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void storeBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void erase(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public synchronized void registerChangeListener(OnChangeListener listener) {
        if (listener == null || listeners.containsKey(listener)) return;
        SharedPreferences.OnSharedPreferenceChangeListener wrapper = (sp, key) -> listener.onChanged(this, key);
        listeners.put(listener, wrapper);
        prefs.registerOnSharedPreferenceChangeListener(wrapper);
    }

    public synchronized void unRegisterChangeListener(OnChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener wrapper = listeners.remove(listener);
        if (wrapper != null) prefs.unregisterOnSharedPreferenceChangeListener(wrapper);
    }
}
