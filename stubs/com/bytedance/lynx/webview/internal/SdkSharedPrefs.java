// Stand-in for the web core SDK's preferences: the failure states and versions it keeps across starts, in the app's shared preferences.
package com.bytedance.lynx.webview.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkSharedPrefs {
    private static final String FILE = "tt_webview_sdk";

    private SharedPreferences prefs() {
        return TTWebContext.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The prepare error recorded for that core version, "" when none. */
    public String readPrepareError(String soVersion) {
        return prefs().getString("prepare_error_" + soVersion, "");
    }

    public void savePrepareError(String soVersion, EventType eventType) {
        prefs().edit().putString("prepare_error_" + soVersion, eventType.getEventName()).apply();
    }

    public void clearPrepareError() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith("prepare_error_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public String readSettingError() {
        return prefs().getString("setting_error", "");
    }

    public void saveSettingError(EventType eventType) {
        prefs().edit().putString("setting_error", eventType.getEventName()).apply();
    }

    public void clearSettingError() {
        prefs().edit().remove("setting_error").apply();
    }

    public String readPrevSo() {
        return prefs().getString("prev_so", "");
    }

    public void savePrevSo(String soVersion) {
        prefs().edit().putString("prev_so", soVersion).apply();
    }
}
