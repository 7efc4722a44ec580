// Stand-in for the privacy SDK's calendar API: the event record, result codes, callback, and the manager that wires store and logger into the calendar implementation.
package com.bytedance.timon.calendar

import android.content.Context
import com.bytedance.timon.calendar.api.ICalendarLogger
import com.bytedance.timon.calendar.api.ICalendarStore
import com.bytedance.timon.calendar.impl.TimonCalendarImpl
import java.util.Calendar

data class EventRecord(
    var eventId: String = "",
    val title: String? = null,
    val description: String? = null,
    val location: String? = null,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val allDay: Boolean = false,
    val isRepeat: Boolean = false,
    val repeatFrequency: String? = null,
    val repeatCount: Int? = null,
    val repeatInterval: Int? = null,
    val scheduledWeekDays: List<Int>? = null,
    val alarmMinutes: Int? = null
)

enum class ResultCode(val value: Int) {
    Success(0),
    ArgumentError(1),
    NoAccount(2),
    StoreError(3),
    NotFound(4),
    Unknown(5)
}

interface ICalendarEventCallback {
    fun onResult(success: Boolean, code: ResultCode, msg: String)
}

object TimonCalendarUtils {
    /** A java.util.Calendar day of week (SUNDAY = 1) as an RRULE day. */
    @JvmStatic
    fun switch(day: Int): String = when (day) {
        Calendar.SUNDAY -> "SU"
        Calendar.MONDAY -> "MO"
        Calendar.TUESDAY -> "TU"
        Calendar.WEDNESDAY -> "WE"
        Calendar.THURSDAY -> "TH"
        Calendar.FRIDAY -> "FR"
        Calendar.SATURDAY -> "SA"
        else -> throw IllegalArgumentException("day of week $day")
    }
}

object TimonCalendarManager {
    @JvmStatic
    fun registerCalendarStore(store: ICalendarStore, context: Context) {
        store.initStore(context)
        TimonCalendarImpl.calendarStore = store
    }

    @JvmStatic
    fun registerCalendarLogger(logger: ICalendarLogger) {
        TimonCalendarImpl.calendarLogger = logger
    }
}
