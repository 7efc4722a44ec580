// Stand-in for the maker's SDK monitoring setup: keeps the configured URLs and one monitor per app id in memory.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public final class SDKMonitorUtils {
    static final Map<String, SDKMonitor> MONITORS = java.util.Collections.synchronizedMap(new java.util.HashMap<>());
    static final Map<String, List<String>> CONFIG_URLS = java.util.Collections.synchronizedMap(new java.util.HashMap<>());
    static final Map<String, List<String>> REPORT_URLS = java.util.Collections.synchronizedMap(new java.util.HashMap<>());

    private SDKMonitorUtils() {
    }

    public static void setConfigUrl(String appId, List<String> urls) {
        CONFIG_URLS.put(appId, urls);
    }

    public static void setDefaultReportUrl(String appId, List<String> urls) {
        REPORT_URLS.put(appId, urls);
    }

    public static synchronized void initMonitor(Context context, String appId, JSONObject header, SDKMonitor.IGetExtendParams params) {
        SDKMonitor monitor = getInstance(appId);
        monitor.extendParams = params;
    }

    public static synchronized SDKMonitor getInstance(String appId) {
        SDKMonitor monitor = MONITORS.get(appId);
        if (monitor == null) {
            monitor = new SDKMonitor(appId);
            MONITORS.put(appId, monitor);
        }
        return monitor;
    }
}
