// Stand-in for the push SDK's settings storage on a SharedPreferences file.
package com.bytedance.push.settings.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceStorage implements Storage {
    private final SharedPreferences mSp;

    public SharedPreferenceStorage(Context context, String name) {
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences.Editor edit() {
        return mSp.edit();
    }

    @Override
    public boolean contains(String key) {
        return mSp.contains(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return mSp.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return mSp.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return mSp.getLong(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return mSp.getFloat(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mSp.getString(key, defaultValue);
    }
}
