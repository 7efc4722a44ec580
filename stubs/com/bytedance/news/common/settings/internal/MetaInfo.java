// Stand-in for the maker's settings framework bookkeeping: per storage key the interface version and the token of the fetch it last took, and the token of the latest fetch (SharedPreferences).
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class MetaInfo {
    private static volatile MetaInfo sInstance;
    private final SharedPreferences prefs;

    private MetaInfo(Context context) {
        prefs = context.getSharedPreferences("__settings_meta.sp", Context.MODE_PRIVATE);
    }

    public static MetaInfo getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MetaInfo.class) {
                if (sInstance == null) {
                    sInstance = new MetaInfo(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public int getSettingsVersion(String storageKey) {
        return prefs.getInt("version_" + storageKey, 0);
    }

    public void setSettingsVersion(String storageKey, int version) {
        prefs.edit().putInt("version_" + storageKey, version).apply();
    }

    /** Whether the storage has not yet taken the latest fetched settings. */
    public boolean needUpdate(String storageKey, String id) {
        String latest = getLatestUpdateToken(id);
        return !latest.isEmpty() && !latest.equals(prefs.getString("token_" + storageKey, ""));
    }

    public void setStorageKeyUpdateToken(String storageKey, String token) {
        prefs.edit().putString("token_" + storageKey, token == null ? "" : token).apply();
    }

    public String getLatestUpdateToken(String id) {
        return prefs.getString("latest_token_" + id, "");
    }

    public void setLatestUpdateToken(String id, String token) {
        prefs.edit().putString("latest_token_" + id, token == null ? "" : token).apply();
    }

    public boolean isOneSpMigrateDone(String storageKey) {
        return prefs.getBoolean("one_sp_migrated_" + storageKey, false);
    }

    public void setOneSpMigrateDone(String storageKey) {
        prefs.edit().putBoolean("one_sp_migrated_" + storageKey, true).apply();
    }

    public long getLastUpdateTime(String id) {
        return prefs.getLong("last_update_" + id, 0L);
    }

    public void setLastUpdateTime(String id, long time) {
        prefs.edit().putLong("last_update_" + id, time).apply();
    }
}
