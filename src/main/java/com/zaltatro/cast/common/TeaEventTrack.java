package com.zaltatro.cast.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Indicator events of the cast SDK (auth, browse, connect, server start), kept per tracker with
 * the side (source or sink) that sent them, and logged.
 */
public class TeaEventTrack {
    public static final String BYTECASTSDK_INDICATOR_AUTH = "bytecastsdk_indicator_auth";
    public static final String BYTECASTSDK_INDICATOR_AUTH_TIME = "bytecastsdk_indicator_auth_time";
    public static final String BYTECASTSDK_INDICATOR_BROWSE_PROTOCOL = "bytecastsdk_indicator_browse_protocol";
    public static final String BYTECASTSDK_INDICATOR_CONNECT_PROTOCOL = "bytecastsdk_indicator_connect_protocol";
    public static final String BYTECASTSDK_INDICATOR_START_SERVER_ERROR = "bytecastsdk_indicator_start_server_error";

    private static final TeaEventTrack sInstance = new TeaEventTrack(CastLogger.getInstance());

    public Boolean isSource = Boolean.FALSE;
    public final List<Map<String, String>> events = new ArrayList<>();
    private final CastLogger logger;

    public TeaEventTrack(CastLogger logger) {
        this.logger = logger;
    }

    public static TeaEventTrack getInstance() {
        return sInstance;
    }

    public void trackSourceEvent(String event, Map<String, String> params) {
        track(event, "source", params);
    }

    public void trackSinkEvent(String event, Map<String, String> params) {
        track(event, "sink", params);
    }

    private void track(String event, String side, Map<String, String> params) {
        Map<String, String> record = new HashMap<>(params);
        record.put("event", event);
        record.put("side", side);
        synchronized (events) {
            events.add(record);
        }
        logger.i("TeaEventTrack", record.toString());
    }
}
