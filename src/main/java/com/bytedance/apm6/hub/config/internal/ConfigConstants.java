/*
 * Holds the log tag shared by the config hub's internal code.
 */
package com.bytedance.apm6.hub.config.internal;

public interface ConfigConstants {
    String LOG_TAG = "APM-Config";
}
