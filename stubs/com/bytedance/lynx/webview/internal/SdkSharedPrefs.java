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

    public String getDecompressSuccessfulMd5() {
        return prefs().getString("decompress_successful_md5", "");
    }

    public String getSupportHostAbi() {
        return prefs().getString("support_host_abi", "");
    }

    public String getCacheSoVersionCode() {
        return prefs().getString("cache_so_version_code", "");
    }

    public int getUseStatus() {
        return prefs().getInt("use_status", EventType.DISABLED_BY_SWITCH.getEventCode());
    }

    public void setUseStatus(int status) {
        prefs().edit().putInt("use_status", status).apply();
    }

    /** Records the decompressed package the next start loads. */
    public void saveReadyLoadInfo(String soVersionCode, String md5, String hostAbi) {
        prefs().edit().putString("cache_so_version_code", soVersionCode).putString("decompress_successful_md5", md5)
                .putString("support_host_abi", hostAbi).apply();
    }

    /** Forgets the package to load, so the next start uses the built-in (system) WebView. */
    public void resetAllLoadInfoForBuiltin() {
        prefs().edit().remove("cache_so_version_code").remove("decompress_successful_md5").remove("support_host_abi").apply();
    }

    /** Whether the web core may be used (switched on the debug page). */
    public boolean getEnableStatus() {
        return prefs().getBoolean("enable_status", true);
    }

    public void saveEnableStatus(boolean enable, String reason) {
        prefs().edit().putBoolean("enable_status", enable).putString("enable_status_reason", reason).apply();
    }

    public boolean getShouldOverrideSettingOriginForDebug() {
        return prefs().getBoolean("override_setting_origin", false);
    }

    public void saveShouldOverrideSettingOriginForDebug(boolean override) {
        prefs().edit().putBoolean("override_setting_origin", override).apply();
    }

    /** Forgets any package being downloaded, so the next config downloads afresh. */
    public void removeAllDownloadInfo() {
        prefs().edit().remove("download_md5").remove("download_url").remove("download_version").apply();
    }

    public String readPrevSo() {
        return prefs().getString("prev_so", "");
    }

    public void savePrevSo(String soVersion) {
        prefs().edit().putString("prev_so", soVersion).apply();
    }
}
