/*
 * Holds one report payload: a list of ReportInfo entries, a duration and a JSON config, stored as
 * given by the constructor in public, mutable fields.
 */
package com.bytedance.apm6.java_alloc.model;

import java.util.List;

import org.json.JSONObject;

/**
 * 数据发送内容
 */
public final class ReportData {

    public List<ReportInfo> infoList;
    public long duration;

    /**
     * 配置
     */
    public JSONObject config;

    public ReportData(List<ReportInfo> infoList, long duration, JSONObject config) {
        this.infoList = infoList;
        this.duration = duration;
        this.config = config;
    }
}
