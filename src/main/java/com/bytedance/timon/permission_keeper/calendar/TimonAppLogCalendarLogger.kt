/*
 * Forwards calendar log events to the app-log reporter, passing the event name and JSON payload
 * but dropping the throwable.
 */
package com.bytedance.timon.permission_keeper.calendar

import com.bytedance.timon.calendar.api.ICalendarLogger
import com.bytedance.timonbase.report.TMDataCollector

import org.json.JSONObject

object TimonAppLogCalendarLogger : ICalendarLogger {

    override fun log(eventName: String, jsonObject: JSONObject?, throwable: Throwable?) {
        TMDataCollector.reportAppLog(eventName, jsonObject)
    }
}
