/*
 * Bundles the options for opening a window: an Android Context, whether a loading state is shown,
 * a timeout, a background color and optional extra parameters. Task ID, task settings and a window
 * callback are set by no constructor and stay null until their setters run. The two-argument
 * constructor delegates with timeout -1, and the three-argument one takes the transparent color
 * from the context's resources, while the longer constructors take the color from the caller.
 */
package com.bytedance.feelgood.entity;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.bytedance.feelgood.utils.IWindowCallback;

import java.util.Map;

import org.json.JSONObject;

public class ADFeelGoodOpenMondel {

    @ColorInt
    private int bgColor;
    private Map<String, String> extraParams;
    private Context context;
    private double timeout;
    private String taskID;
    private JSONObject taskSetting;
    private boolean needLoading;
    private IWindowCallback windowCallback;

    public ADFeelGoodOpenMondel(Context context, boolean needLoading) {
        // The int -1 widens to the double -1.0 stored as the timeout.
        this(context, needLoading, -1);
    }

    public ADFeelGoodOpenMondel(Context context, boolean needLoading, double timeout) {
        this.context = context;
        this.needLoading = needLoading;
        this.timeout = timeout;
        // This is the only constructor that dereferences context, so a null context throws
        // NullPointerException here but is stored without error by the four- and five-argument
        // constructors.
        this.bgColor = context.getResources().getColor(android.R.color.transparent);
    }

    public ADFeelGoodOpenMondel(Context context, boolean needLoading, double timeout, @ColorInt int bgColor) {
        this.context = context;
        this.needLoading = needLoading;
        this.timeout = timeout;
        // The caller's color is used as given, so no Resources lookup happens and context may
        // still be null at this point.
        this.bgColor = bgColor;
    }

    public ADFeelGoodOpenMondel(Context context, boolean needLoading, double timeout, @ColorInt int bgColor, Map<String, String> extraParams) {
        this.context = context;
        this.needLoading = needLoading;
        this.timeout = timeout;
        this.bgColor = bgColor;
        // extraParams is stored by reference and remains null when any other constructor is used.
        this.extraParams = extraParams;
    }

    public int getBgColor() {
        return bgColor;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public String getTaskID() {
        return taskID;
    }

    public JSONObject getTaskSetting() {
        return taskSetting;
    }

    public double getTimeout() {
        return timeout;
    }

    public IWindowCallback getWindowCallback() {
        return windowCallback;
    }

    public boolean isNeedLoading() {
        return needLoading;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setNeedLoading(boolean needLoading) {
        this.needLoading = needLoading;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setTaskSetting(JSONObject taskSetting) {
        this.taskSetting = taskSetting;
    }

    public void setTimeout(double timeout) {
        this.timeout = timeout;
    }

    public void setWindowCallback(IWindowCallback windowCallback) {
        this.windowCallback = windowCallback;
    }
}
