// Stand-in for the settings framework's generated implementation of AllianceMultiProcessLocalSetting: each value lives in the "alliance_sp_multi_process"
// preferences under the key its annotation names; defaults and converters as the annotations give them.
package com.bytedance.alliance.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.push.settings.Migration;
import com.bytedance.push.settings.storage.Storage;

import org.json.JSONObject;

public class AllianceMultiProcessLocalSetting$$SettingImpl implements AllianceMultiProcessLocalSetting {
    private final Storage mStorage;
    private final Migration mMigration;

    public AllianceMultiProcessLocalSetting$$SettingImpl(Context context, Storage storage) {
        mStorage = storage;
        mMigration = null;
    }

    private boolean readBoolean(String key, boolean defaultValue) {
        if (mStorage.contains(key)) {
            return mStorage.getBoolean(key, defaultValue);
        }
        return mMigration != null && mMigration.contains(key) ? mMigration.getBoolean(key) : defaultValue;
    }

    private int readInt(String key, int defaultValue) {
        if (mStorage.contains(key)) {
            return mStorage.getInt(key, defaultValue);
        }
        return mMigration != null && mMigration.contains(key) ? mMigration.getInt(key) : defaultValue;
    }

    private long readLong(String key, long defaultValue) {
        if (mStorage.contains(key)) {
            return mStorage.getLong(key, defaultValue);
        }
        return mMigration != null && mMigration.contains(key) ? mMigration.getLong(key) : defaultValue;
    }

    private float readFloat(String key, float defaultValue) {
        if (mStorage.contains(key)) {
            return mStorage.getFloat(key, defaultValue);
        }
        return mMigration != null && mMigration.contains(key) ? mMigration.getFloat(key) : defaultValue;
    }

    private String readString(String key, String defaultValue) {
        if (mStorage.contains(key)) {
            return mStorage.getString(key, defaultValue);
        }
        return mMigration != null && mMigration.contains(key) ? mMigration.getString(key) : defaultValue;
    }

}
