/*
 * Default log report JSON: disabled, hourly interval, one-day lookback.
 */
package com.quasavex.assistantphone.connect.bean

const val DEFAULT_ALOG_CONFIG_ITEMS = """
{
    "enabled": 0,
    "logReportMinInterval": 3600,
    "logLookbackTime": 86400
}
"""
