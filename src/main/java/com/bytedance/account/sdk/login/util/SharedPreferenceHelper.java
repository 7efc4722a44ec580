/*
 * Stores key-value settings in one private SharedPreferences file, reached through a lazily
 * created singleton. The file is looked up again from the application context in the current
 * InitParams on every read and write, so InitParams must be set before any call. Each put creates
 * its own editor and applies a single value.
 */
package com.bytedance.account.sdk.login.util;

import android.content.SharedPreferences;

import com.bytedance.account.sdk.login.InitParams;

/**
 * 单个 sp 文件管理帮助类
 */
public final class SharedPreferenceHelper {

    private static final String SP_FILE_NAME = "account_x_sp_file";
    private static volatile SharedPreferenceHelper sHelper;

    private SharedPreferenceHelper() {
    }

    private SharedPreferences.Editor getEditor() {
        return getSp().edit();
    }

    /**
     * The method is synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized SharedPreferenceHelper getInstance() {
        if (sHelper == null) {
            sHelper = new SharedPreferenceHelper();
        }
        return sHelper;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. No SharedPreferences reference is cached; Android returns
     * the same instance for the same file name.
     */
    private SharedPreferences getSp() {
        SharedPreferences sp = InitParams.getCurrentParams().getTtAccountConfig().getApplicationContext()
                .getSharedPreferences(SP_FILE_NAME, 0);
        return sp;
    }

    public boolean contains(String key) {
        return getSp().contains(key);
    }

    public boolean getBoolean(String key, boolean default_value) {
        return getSp().getBoolean(key, default_value);
    }

    public float getFloat(String key, float default_value) {
        return getSp().getFloat(key, default_value);
    }

    public int getInt(String key, int default_value) {
        return getSp().getInt(key, default_value);
    }

    public long getLong(String key, long default_value) {
        return getSp().getLong(key, default_value);
    }

    public String getString(String key, String default_value) {
        return getSp().getString(key, default_value);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk asynchronously, so a read
     * right after the put sees the new value.
     */
    public void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        getEditor().putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

}
