// Stand-in for the maker's settings framework local copy: the last fetched settings (app settings JSON and token), kept in SharedPreferences.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalCache {
    private static volatile LocalCache sInstance;
    private final SharedPreferences prefs;

    private LocalCache(Context context) {
        prefs = context.getSharedPreferences("__local_settings_data.sp", Context.MODE_PRIVATE);
    }

    public static LocalCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocalCache.class) {
                if (sInstance == null) {
                    sInstance = new LocalCache(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /** The last saved settings for that id, or null when none were saved. */
    public SettingsData getLocalSettingsData(String id) {
        String json = prefs.getString("app_settings_" + id, null);
        if (json == null) {
            return null;
        }
        try {
            SettingsData data = new SettingsData(new JSONObject(json), null);
            data.setToken(prefs.getString("token_" + id, ""));
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveLocalSettingsData(SettingsData data, String id) {
        if (data == null || data.getAppSettings() == null) {
            return;
        }
        prefs.edit()
                .putString("app_settings_" + id, data.getAppSettings().toString())
                .putString("token_" + id, data.getToken() == null ? "" : data.getToken())
                .apply();
    }
}
