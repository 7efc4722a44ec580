// Stand-in for the growth SDK's preferences ("deeplink_settings").
package com.bytedance.ug.sdk.deeplink.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static volatile SharedPreferencesHelper sInstance;
    private final SharedPreferences mSp;

    private SharedPreferencesHelper(Context context) {
        mSp = context.getSharedPreferences("deeplink_settings", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        if (sInstance == null && context != null) {
            synchronized (SharedPreferencesHelper.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesHelper(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public String getString(String key, String defaultValue) {
        return mSp.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSp.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }
}
