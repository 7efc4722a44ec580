package com.zaltatro.cast.common;

import com.zaltatro.cast.common.api.IMonitor;
import com.ss.cast.sourcecommon.monitor.SourceMonitor;

import org.json.JSONObject;

/**
 * Monitor events of one cast context, handed to the app's monitor when one is set and logged.
 */
public class CastMonitor {
    private static volatile IMonitor sAdapter;
    private final ContextManager.CastContext context;

    public CastMonitor(ContextManager.CastContext context) {
        this.context = context;
    }

    public static void setMonitorAdapter(IMonitor adapter) {
        sAdapter = adapter;
    }

    public SourceMonitor getSourceMonitor() {
        return SourceMonitor.getSourceMonitor(context);
    }

    public void sendByteCastAuthEvent(String state, int errorCode) {
        send("ByteCast_Auth", "state", state, "err_code", String.valueOf(errorCode));
    }

    public void sendSourceEvent(String key, String value) {
        send("ByteCast_Source_Event", key, value);
    }

    public void sendSinkEvent(String key, String value) {
        send("ByteCast_Sink_Event", key, value);
    }

    private void send(String event, String... keyValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (org.json.JSONException ignored) {
        }
        ContextManager.getLogger(context).d("CastMonitor", event + " " + params);
        IMonitor adapter = sAdapter;
        if (adapter != null) {
            adapter.onAppLogEvent(event, params);
        }
    }
}
