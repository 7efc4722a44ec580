// Stand-in for the offline package SDK's preferences store.
package com.bytedance.geckox.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPManager {
    private static final SPManager INSTANCE = new SPManager();

    public static SPManager inst() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gecko_sp", Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void delete(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
