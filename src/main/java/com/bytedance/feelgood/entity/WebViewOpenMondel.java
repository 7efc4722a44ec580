/*
 * Carries what is needed to show a task page: task ID, a settings JSON object, an expiry flag, a
 * flag for showing a locally stored submit record, and a background color. The no-argument
 * constructor leaves the task ID and settings null and both flags false, with the color at its
 * parsed default; the full constructor sets all five fields at once.
 */
package com.bytedance.feelgood.entity;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import org.json.JSONObject;

public class WebViewOpenMondel {
    private String taskID;
    private JSONObject taskSetting;
    private boolean is_expired;
    private boolean showLocalSubmitRecord;
    @ColorInt
    private int bgColor = Color.parseColor("#00000000");

    public WebViewOpenMondel() {
    }

    public WebViewOpenMondel(String taskID, JSONObject taskSetting, boolean is_expired, boolean showLocalSubmitRecord, @ColorInt int bgColor) {
        this.taskID = taskID;
        this.taskSetting = taskSetting;
        this.is_expired = is_expired;
        this.showLocalSubmitRecord = showLocalSubmitRecord;
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getTaskID() {
        return taskID;
    }

    public JSONObject getTaskSetting() {
        return taskSetting;
    }

    /**
     * The accessor names come from the field name is_expired, so renaming the field would change
     * them.
     */
    public boolean isIs_expired() {
        return is_expired;
    }

    public boolean isShowLocalSubmitRecord() {
        return showLocalSubmitRecord;
    }

    public void setBgColor(@ColorInt int bgColor) {
        this.bgColor = bgColor;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public void setShowLocalSubmitRecord(boolean showLocalSubmitRecord) {
        this.showLocalSubmitRecord = showLocalSubmitRecord;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setTaskSetting(JSONObject taskSetting) {
        this.taskSetting = taskSetting;
    }
}
