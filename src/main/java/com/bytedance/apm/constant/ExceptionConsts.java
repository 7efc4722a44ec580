/*
 * Defines string constants for an app-launch start time key, an event-type key and four monitor
 * type names.
 */
package com.bytedance.apm.constant;

public interface ExceptionConsts {

    String KEY_APP_START_TIME = "app_launch_start_time";
    String KEY_EVENT_TYPE = "event_type";

    String MONITOR_TYPE_BLOCK = "block_monitor";
    String MONITOR_TYPE_SERIOUS_BLOCK = "serious_block_monitor";
    String MONITOR_TYPE_OLD_BLOCK = "caton_monitor";
    String MONITOR_TYPE_ALLOC = "java_alloc_monitor";
}
