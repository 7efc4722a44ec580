// Stand-in for the web core SDK's JSON config loader: tells listeners when a config loads or fails.
package com.bytedance.lynx.webview.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public class JsonConfigManager {
    public interface JsonConfigListener {
        void onConfigLoaded(JSONObject json, boolean fullUpdate);

        void onConfigFail(JSONObject json);
    }

    private static final JsonConfigManager INSTANCE = new JsonConfigManager();
    private final List<JsonConfigListener> listeners = new CopyOnWriteArrayList<>();

    /** Builds the settings URL from the host app's ids. */
    public static class ConfigUrlBuilder {
        private String aid = "";
        private String channel = "";
        private String appVersionCode = "";
        private String deviceId = "";

        public ConfigUrlBuilder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public ConfigUrlBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public ConfigUrlBuilder setAppVersionCode(String appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public ConfigUrlBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /** The settings service's address; no settings server is configured here. */
        public String getSettingsUrl() {
            return "";
        }

        public String build(String settingsUrl) {
            return android.net.Uri.parse(settingsUrl).buildUpon().appendQueryParameter("aid", aid)
                    .appendQueryParameter("channel", channel).appendQueryParameter("version_code", appVersionCode)
                    .appendQueryParameter("device_id", deviceId).build().toString();
        }
    }

    private volatile ConfigUrlBuilder settingBuild;
    private volatile JSONObject jsonConfigs;
    private static volatile String sConfigUrl;

    public ConfigUrlBuilder getSettingBuild() {
        return settingBuild;
    }

    public void setSettingBuild(ConfigUrlBuilder builder) {
        settingBuild = builder;
    }

    /** The settings URL the host set, if any. */
    public static String getConfigUrl() {
        return sConfigUrl;
    }

    public String getHostCustomizedSettingsUrl() {
        return null;
    }

    /** The last config loaded. */
    public JSONObject getJsonConfigs() {
        return jsonConfigs;
    }

    /** Loads the config; no settings server is configured here, so the listeners are told it failed. */
    public void tryLoadJsonConfig() {
        JSONObject reason = new JSONObject();
        try {
            reason.put("reason", "no settings url");
        } catch (org.json.JSONException ignored) {
        }
        for (JsonConfigListener l : listeners) l.onConfigFail(reason);
    }

    public void removeListener(JsonConfigListener listener) {
        listeners.remove(listener);
    }

    public static JsonConfigManager getInstance() {
        return INSTANCE;
    }

    public void addListener(JsonConfigListener listener) {
        listeners.add(listener);
    }

    /** Configs are not kept apart from the settings here, so there is nothing more to write. */
    public void commitJsonStringsToSharedPreferences() {
    }

    /** The web core is not here: a config applied to it is only handed to the listeners. */
    public void applyToEngineByJson(JSONObject json) {
        notifyLoaded(json, true);
    }

    public void notifyLoaded(JSONObject json, boolean fullUpdate) {
        jsonConfigs = json;
        for (JsonConfigListener l : listeners) l.onConfigLoaded(json, fullUpdate);
    }
}
