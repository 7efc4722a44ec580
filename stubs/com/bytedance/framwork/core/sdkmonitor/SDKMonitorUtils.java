// Stand-in for the maker's SDK monitor registry: keeps the config and report URLs and the monitor of each SDK id.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SDKMonitorUtils {
    private static final Map<String, List<String>> configUrls = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> reportUrls = new ConcurrentHashMap<>();
    private static final Map<String, SDKMonitor> monitors = new ConcurrentHashMap<>();

    private SDKMonitorUtils() {
    }

    public static void setConfigUrl(String aid, List<String> urls) {
        configUrls.put(aid, new ArrayList<>(urls));
    }

    public static void setDefaultReportUrl(String aid, List<String> urls) {
        reportUrls.put(aid, new ArrayList<>(urls));
    }

    /** The first set-up of an SDK id wins; later calls keep the existing monitor. */
    public static void initMonitor(Context context, String aid, JSONObject header, SDKMonitor.IGetExtendParams extendParams) {
        monitors.putIfAbsent(aid, new SDKMonitor(context, aid, header, extendParams));
    }

    public static SDKMonitor getInstance(String aid) {
        return monitors.get(aid);
    }
}
