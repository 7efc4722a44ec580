/*
 * Gson-mapped holder for a notification dialog's title, content, show duration and timestamp, with
 * the JSON keys given by the SerializedName annotations and reached through plain getters and
 * setters.
 */
package com.quasavex.assistant.settings.bean;

import com.google.gson.annotations.SerializedName;

public class CommonNotifyDialog {
    @SerializedName("content")
    private String content;
    @SerializedName("show_duration")
    private Integer showDuration;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("title")
    private String title;

    public String getContent() {
        return content;
    }

    public Integer getShowDuration() {
        return showDuration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowDuration(Integer showDuration) {
        this.showDuration = showDuration;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
