package com.quasavex.nest.c;

import android.content.Context;
import android.content.SharedPreferences;

/** The agent's preferences: a(key, value) writes, a(key) removes, b(key, default) reads. */
public class e {
    private final SharedPreferences sp;

    public e(Context context) {
        sp = context.getSharedPreferences("nest_agent", Context.MODE_PRIVATE);
    }

    public void a(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void a(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void a(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void a(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void a(String key) {
        sp.edit().remove(key).apply();
    }

    public String b(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int b(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long b(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean b(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
