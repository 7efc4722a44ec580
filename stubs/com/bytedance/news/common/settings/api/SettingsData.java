// Stand-in for the maker's settings framework data: the app settings JSON of one fetch and the token identifying that fetch.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsData {
    private final JSONObject appSettings;
    private final JSONObject userSettings;
    private String token;

    public SettingsData(JSONObject appSettings, JSONObject userSettings) {
        this.appSettings = appSettings;
        this.userSettings = userSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
