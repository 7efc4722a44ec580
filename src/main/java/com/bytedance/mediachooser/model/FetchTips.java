/*
 * Holds a tip read from JSON by Gson, mapping snake_case keys to day and night icon URLs, a
 * schema, a text and a URL. It has getters only, so its values come from deserialization and stay
 * null for keys absent from the JSON.
 */
package com.bytedance.mediachooser.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FetchTips implements Serializable {
    @SerializedName("icon_day_url")
    private String iconDayUrl;

    @SerializedName("icon_night_url")
    private String iconNightUrl;

    @SerializedName("schema")
    private String schema;

    @SerializedName("text")
    private String text;

    @SerializedName("url")
    private String url;

    public String getIconDayUrl() {
        return iconDayUrl;
    }

    public String getIconNightUrl() {
        return iconNightUrl;
    }

    public String getSchema() {
        return schema;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
