package com.zaltatro.cast.common.utils;

import com.zaltatro.cast.common.ContextManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches of the SSDP side of BDLink, per cast context; set with setOption, read by the SSDP
 * code. Cyclic search is on unless turned off; broadcast instead of multicast is off.
 */
public class DLNAOptionUtils {
    public static final String CYCLE_SEARCH = "ssdp_cycle_search";
    public static final String SOURCE_BROADCAST = "source_bdlink_ssdp_broadcast";
    public static final String SINK_BROADCAST = "sink_bdlink_ssdp_broadcast";
    public static final String SINK_SSDP_SERVER = "sink_ssdp_server";

    private static final Map<String, Boolean> options = new HashMap<>();

    public static synchronized void setOption(ContextManager.CastContext context, String key, boolean value) {
        options.put(key(context, key), value);
    }

    private static synchronized boolean get(ContextManager.CastContext context, String key, boolean defaultValue) {
        Boolean value = options.get(key(context, key));
        return value == null ? defaultValue : value;
    }

    private static String key(ContextManager.CastContext context, String key) {
        return (context == null ? "" : context.name) + "/" + key;
    }

    public static boolean isEnableSsdpCycleSearch(ContextManager.CastContext context) {
        return get(context, CYCLE_SEARCH, true);
    }

    public static boolean isEnableSourceBDLinkSSDPBroadcast(ContextManager.CastContext context) {
        return get(context, SOURCE_BROADCAST, false);
    }

    public static boolean isEnableSinkBDLinkSSDPBroadcast(ContextManager.CastContext context) {
        return get(context, SINK_BROADCAST, false);
    }

    public static boolean isEnableSinkSsdpServer() {
        return get(null, SINK_SSDP_SERVER, true);
    }
}
