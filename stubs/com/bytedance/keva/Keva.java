// Stand-in for the key-value store: named repositories kept in SharedPreferences.
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

public class Keva {
    private static final Map<String, Keva> REPOS = new HashMap<>();
    private static Context sContext;
    private final SharedPreferences prefs;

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
}
