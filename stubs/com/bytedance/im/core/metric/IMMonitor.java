// Stand-in for the IM SDK's monitor facade: log lines and events go to the host's IImSDKMonitor, or to
// android.util.Log when the host gave none.
package com.bytedance.im.core.metric;

import android.util.Log;

import com.bytedance.im.core.internal.queue.RequestItem;

import org.json.JSONObject;

import java.util.Map;

public final class IMMonitor {
    private static volatile IImSDKMonitor sMonitor;

    private IMMonitor() {
    }

    public static void setMonitor(IImSDKMonitor monitor) {
        sMonitor = monitor;
    }

    /** An event builder for one finished request: command, result and status code. */
    public static IMEventMonitorBuilder wrapMonitor(RequestItem item, boolean success) {
        return IMEventMonitorBuilder.newBuilder().service("im_sdk").name("im_request_cmd_" + item.getCmd())
                .putParam("success", success ? 1 : 0).putParam("code", item.getCode())
                .putParam("cost", item.getTraceStruct().receiveTime - item.getTraceStruct().sendTime);
    }

    public static void monitorImEvent(String service, String name, Map<String, Object> params, Map<String, Object> origin) {
        JSONObject json = new JSONObject();
        try {
            json.put("service", service);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, Object> e : origin.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (Exception ignored) {
        }
        monitorTeaEvent(name, json);
    }

    public static void monitorTeaEvent(String event, JSONObject data) {
        IImSDKMonitor monitor = sMonitor;
        if (monitor != null) {
            monitor.monitorTeaEvent(event, data);
        } else {
            Log.d("imsdk", event + " " + data);
        }
    }

    public static void monitorDuration(String name, JSONObject duration, JSONObject extra) {
        monitorTeaEvent(name, duration);
    }

    public static void monitorDebugLog(String tag, String msg, Throwable t) {
        IImSDKMonitor monitor = sMonitor;
        if (monitor != null) {
            monitor.alogd(tag, msg, t);
        } else {
            Log.d(tag, msg, t);
        }
    }

    public static void monitorInfoLog(String tag, String msg, Throwable t) {
        IImSDKMonitor monitor = sMonitor;
        if (monitor != null) {
            monitor.alogi(tag, msg, t);
        } else {
            Log.i(tag, msg, t);
        }
    }

    public static void monitorException(Throwable e) {
        monitorInfoLog("imsdk", "exception", e);
    }
}
