// Stand-in for the maker's SDK monitor: one monitor per SDK id, holding the header and extra-params provider it was set up with; the monitoring service is not rebuilt, so reported events are kept in memory and logged.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SDKMonitor {
    public interface IGetExtendParams {
        Map<String, String> getCommonParams();

        String getSessionId();
    }

    public final Context context;
    public final String aid;
    public final JSONObject header;
    public final IGetExtendParams extendParams;
    public final List<String> events = new CopyOnWriteArrayList<>();

    public SDKMonitor(Context context, String aid, JSONObject header, IGetExtendParams extendParams) {
        this.context = context;
        this.aid = aid;
        this.header = header;
        this.extendParams = extendParams;
    }

    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        record("event " + serviceName + " " + category + " " + metric + " " + extra);
    }

    public void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        record("api_error " + url + " " + duration + " " + sendTime + " " + traceCode + " " + status);
    }

    public void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        record("sla " + url + " " + duration + " " + sendTime + " " + traceCode + " " + status);
    }

    public void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra) {
        record("status " + serviceName + " " + status + " " + duration + " " + extra);
    }

    private void record(String line) {
        events.add(line);
        Log.d("SDKMonitor", aid + " " + line);
    }
}
