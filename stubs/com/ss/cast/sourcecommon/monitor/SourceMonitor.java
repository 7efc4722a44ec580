// Stand-in for the cast SDK's source event monitor: events go to the context's cast logger.
package com.ss.cast.sourcecommon.monitor;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.source.ServiceInfo;

import java.util.Map;

public class SourceMonitor {
    private final ContextManager.CastContext context;
    /** The kind of P2P link the next events are about. */
    public volatile String WifiP2PType;

    private SourceMonitor(ContextManager.CastContext context) {
        this.context = context;
    }

    public static SourceMonitor getSourceMonitor(ContextManager.CastContext context) {
        return new SourceMonitor(context);
    }

    private void log(String text) {
        ContextManager.getLogger(context).d("SourceMonitor", text);
    }

    public void trackDetectDeviceEvent(String state, ServiceInfo serviceInfo, int code) {
        log("detect " + state + " " + code + " " + serviceInfo);
    }

    public void trackAppendBDLinkInfoResult(boolean success) {
        log("append bdlink info " + success);
    }

    public void trackSsdpBrowseEvent(String event, Map<String, String> params) {
        log(event + " " + params);
    }

    public void trackSsdpErrorEvent(String event, int code, String message) {
        log(event + " " + code + " " + message);
    }

    public void sendSourceEvent(String event, String message) {
        log(event + " " + WifiP2PType + " " + message);
    }
}
