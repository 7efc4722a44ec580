/*
 * Deprecated hook through which monitoring, logging and analytics events are handed to an
 * implementation. Most methods are themselves deprecated; only the three tea-event overloads,
 * monitorException and hasTeaEventChance are not.
 */
package com.bytedance.im.core.metric;

import java.util.Map;

import org.json.JSONObject;

@Deprecated
public interface IImMonitor {

    @Deprecated
    void monitorStatusRate(String serviceName, int status, JSONObject extra);

    @Deprecated
    void monitorDuration(String serviceName, JSONObject duration, JSONObject extra);

    @Deprecated
    void monitorSLA(long aid, long did, String did_type, String category, String hit_cache, int total_count, JSONObject extra);

    @Deprecated
    void monitorObject(Object event);

    /**
     * The three monitorTeaEvent overloads differ in sampling: a boolean flag, a float ratio, or
     * none.
     */
    void monitorTeaEvent(String eventName, JSONObject jsonObject, boolean sample);

    void monitorTeaEvent(String eventName, JSONObject jsonObject, float sampleRatio);

    void monitorTeaEvent(String eventName, JSONObject jsonObject);

    @Deprecated
    void monitorDebugLog(String category, String content, Throwable throwable);

    @Deprecated
    void monitorInfoLog(String category, String content, Throwable e);

    @Deprecated
    void monitorApiError(long aid, long did, String did_type, String category, String hit_cache, int total_count, JSONObject extra);

    @Deprecated
    void monitorIMEvent(String group, String event, Map<String, Object> event_all_in_one, Map<String, Object> all_in_one);

    void monitorException(final Throwable e);

    @Deprecated
    void monitorCommonLog(String category, String content, JSONObject extra);

    @Deprecated
    void monitorOnCount(String key, String category, float value);

    /**
     * Asks the implementation whether the named event passes sampling at the given ratio.
     */
    boolean hasTeaEventChance(String eventName, float sampleRatio);
}
