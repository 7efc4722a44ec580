// Stand-in for the crash SDK's retrace-data hook: keeps the callback that adds data to a report.
package com.bytedance.crash;

import org.json.JSONObject;

public final class NpthApi {
    private static RetraceDataCallback sRetraceData;

    public interface RetraceDataCallback {
        JSONObject getData();
    }

    public static void setRetraceData(RetraceDataCallback callback) {
        sRetraceData = callback;
    }

    public static RetraceDataCallback getRetraceData() {
        return sRetraceData;
    }
}
