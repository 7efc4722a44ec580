/*
 * Default logger that writes each event as an INFO record through java.util.logging, as name:json
 * text with any throwable attached.
 */
package com.bytedance.timon.calendar.impl

import com.bytedance.timon.calendar.api.ICalendarLogger
import org.json.JSONObject
import java.util.logging.Level
import java.util.logging.Logger

internal object TimonLocalCalendarLogger: ICalendarLogger {

  private val logger = Logger.getLogger("TimonLocalCalendarLogger")

  override fun log(eventName: String, json: JSONObject?, throwable: Throwable?) {
    logger.log(Level.INFO, "$eventName:$json", throwable)
  }
}
