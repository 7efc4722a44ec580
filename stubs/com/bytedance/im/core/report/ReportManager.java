// Stand-in for the IM SDK's client metric reporter: counters with labels go to the monitor unless the host
// forbids metric reports.
package com.bytedance.im.core.report;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.proto.ClientMetricType;

import org.json.JSONObject;

import java.util.Map;

public class ReportManager {
    private static final ReportManager sInstance = new ReportManager();

    public static ReportManager inst() {
        return sInstance;
    }

    public void report(ClientMetricType type, String key, long value, Map<String, String> labels) {
        if (IMClient.inst().getBridge() != null && IMClient.inst().getBridge().forbidReportMetrics()) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.name());
            json.put("value", value);
            if (labels != null) {
                for (Map.Entry<String, String> e : labels.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            }
        } catch (Exception ignored) {
        }
        IMMonitor.monitorTeaEvent(key, json);
    }
}
