// Stand-in for the web core SDK's settings (the web core is not rebuilt here): values by key, none pushed here, so
// every key reads its default.
package com.bytedance.lynx.webview.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Setting {
    private static final Setting INSTANCE = new Setting();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static Setting getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    private static volatile boolean sDownloadNoDelay;

    /** Whether a new web core is downloaded at once instead of on the next idle start. */
    public static void setDownloadNoDelay(boolean noDelay) {
        sDownloadNoDelay = noDelay;
    }

    /** Applies a settings JSON given by hand (the debug page's "setting" parameter). */
    public void applyConfig(org.json.JSONObject json) {
        updateConcurrentHashMap(json);
    }

    /** Downloads the web core the settings name; there is no web core download server here, so nothing starts. */
    public void downloadIfNeeded() {
    }

    /** A process's feature flag from "process_feature" ({process name: [flags]}), or the default. */
    public boolean getProcessFeature(String processName, int index, boolean defaultValue) {
        Object features = values.get("process_feature");
        if (!(features instanceof org.json.JSONObject)) {
            return defaultValue;
        }
        org.json.JSONArray flags = ((org.json.JSONObject) features).optJSONArray(processName);
        return flags == null || index >= flags.length() ? defaultValue : flags.optBoolean(index, defaultValue);
    }

    /** Names a web core package by hand (version, md5, download url, signature) for the next download. */
    public void setDebugPrepareInfo(String version, String md5, String url, String signData) {
        values.put("sdk_upto_so_versioncode", version);
        values.put("sdk_upto_so_md5", md5);
        values.put("sdk_download_url", url);
        values.put("sdk_signdata", signData);
    }

    /** Takes every value of a pushed settings JSON. */
    public void updateConcurrentHashMap(org.json.JSONObject json) {
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, json.opt(key));
        }
    }

    public boolean getBooleanByKey(String key) {
        return getBooleanByKey(key, false);
    }

    public boolean getBooleanByKey(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int getIntByKey(String key) {
        return getIntByKey(key, 0);
    }

    public int getIntByKey(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public String getStringByKey(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    public String getStringByKey(String key, String defaultValue) {
        String v = getStringByKey(key);
        return v == null ? defaultValue : v;
    }
}
