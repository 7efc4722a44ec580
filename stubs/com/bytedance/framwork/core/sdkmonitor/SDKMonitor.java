// Stand-in for the maker's SDK monitoring service: not rebuilt; it keeps each reported event in memory (per app id) and logs it.
package com.bytedance.framwork.core.sdkmonitor;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SDKMonitor {
    public final String appId;
    public final List<String> events = new CopyOnWriteArrayList<>();
    IGetExtendParams extendParams;

    public SDKMonitor(String appId) {
        this.appId = appId;
    }

    public interface IGetExtendParams {
        Map<String, String> getCommonParams();

        String getSessionId();
    }

    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        record("event", serviceName, category + " " + metric + " " + extra);
    }

    public void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        record("api_error", url, duration + " " + sendTime + " " + traceCode + " " + status);
    }

    public void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        record("sla", url, duration + " " + sendTime + " " + traceCode + " " + status);
    }

    private void record(String kind, String name, String detail) {
        String line = kind + " " + name + " " + detail;
        events.add(line);
        Log.d("SDKMonitor", appId + " " + line);
    }
}
