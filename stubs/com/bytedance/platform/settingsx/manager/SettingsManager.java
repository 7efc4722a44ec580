// Stand-in for the settings library's manager: holds the app settings it was given, in memory.
package com.bytedance.platform.settingsx.manager;

import org.json.JSONObject;

public class SettingsManager {
    public static int a;

    public static volatile JSONObject appSettings = new JSONObject();

    public static void updateAppSettings(JSONObject settings) {
        appSettings = settings == null ? new JSONObject() : settings;
    }

    /** A key settingsx does not hold is served by the legacy settings framework. */
    public static boolean isBlack(String key) {
        return !appSettings.has(key);
    }
}
