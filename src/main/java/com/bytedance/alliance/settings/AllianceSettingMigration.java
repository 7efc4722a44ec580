/*
 * Serves reads for the settings migration from the older "push_multi_process_config" preferences,
 * which are opened lazily from the setting service's context. Boolean reads and existence checks
 * of alliance_sdk_enable_wakeup fall back to the older key enable_alliance_wakeup. When no context
 * is available, every read returns false, 0 or "" and contains returns false.
 */
package com.bytedance.alliance.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.push.settings.Migration;

/**
 * 从旧的多进程配置中读取配置，兼容旧的保活开关 key
 */
public class AllianceSettingMigration implements Migration {

    /**
     * Stays null until a context is available; getSp retries on each call until then.
     */
    private SharedPreferences mSharedPreferences;

    private final String TAG = "AllianceSettingMigration";

    private final String ENABLE_ALLIANCE_WAKEUP_OLD = "enable_alliance_wakeup";
    private final String ENABLE_ALLIANCE_WAKEUP_NEW = "alliance_sdk_enable_wakeup";

    /**
     * Opens the preferences with MODE_MULTI_PROCESS to match the store's multi-process use, and
     * caches them after the first success.
     */
    private SharedPreferences getSp() {
        if (mSharedPreferences == null) {
            Context context = AllianceSupport.getSupport().getSettingService().getContext();
            if (context != null) {
                mSharedPreferences = context.getSharedPreferences("push_multi_process_config", Context.MODE_MULTI_PROCESS);
            }
        }
        return mSharedPreferences;
    }

    @Override
    public boolean contains(String key) {
        SharedPreferences sp = getSp();
        boolean contains = false;
        if (null != sp) {
            contains = sp.contains(key);
            // Only the new wakeup key gets the fallback, so the old key counts as present for it
            // but for no other key.
            if (contains == false && TextUtils.equals(key, ENABLE_ALLIANCE_WAKEUP_NEW)) {
                contains = sp.contains(ENABLE_ALLIANCE_WAKEUP_OLD);
            }
        }
        return contains;
    }

    @Override
    public boolean getBoolean(String key) {
        SharedPreferences sp = getSp();
        boolean value = false;
        if (null != sp) {
            value = sp.getBoolean(key, false);
            // The fallback runs only when the new value is false. A false stored under the new key
            // with true under the old key therefore returns true.
            if (value == false && TextUtils.equals(key, ENABLE_ALLIANCE_WAKEUP_NEW)) {
                value = sp.getBoolean(ENABLE_ALLIANCE_WAKEUP_OLD, false);
            }
        }
        return value;
    }

    @Override
    public float getFloat(String key) {
        SharedPreferences sp = getSp();
        if (null != sp) {
            // A missing key and a stored 0 both return 0, so callers need contains to tell them
            // apart.
            return sp.getFloat(key, 0);
        }
        return 0;
    }

    @Override
    public int getInt(String key) {
        SharedPreferences sp = getSp();
        if (null != sp) {
            return sp.getInt(key, 0);
        }
        return 0;
    }

    @Override
    public long getLong(String key) {
        SharedPreferences sp = getSp();
        if (null != sp) {
            return sp.getLong(key, 0);
        }
        return 0;
    }

    @Override
    public String getString(String key) {
        SharedPreferences sp = getSp();
        if (null != sp) {
            // Returns "" both when the key is absent and when the store cannot be opened.
            return sp.getString(key, "");
        }
        return "";
    }

}
