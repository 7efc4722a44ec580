/*
 * Logging contract taking an event name, optional JSON details and an optional throwable.
 */
package com.bytedance.timon.calendar.api

import org.json.JSONObject

interface ICalendarLogger {
    fun log(eventName: String, json: JSONObject? = null, throwable: Throwable? = null)
}
