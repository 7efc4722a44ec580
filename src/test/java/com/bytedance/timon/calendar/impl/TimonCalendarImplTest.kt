package com.bytedance.timon.calendar.impl

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import com.bytedance.timon.calendar.EventRecord
import com.bytedance.timon.calendar.ICalendarEventCallback
import com.bytedance.timon.calendar.ResultCode
import com.bytedance.timon.calendar.api.ICalendarStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job: the calendar's events: adding one and the title search over those it stored. */
@RunWith(RobolectricTestRunner::class)
class TimonCalendarImplTest {
    /** A store after a local calendar was made: its id, the account flag and one event. */
    private class Store : ICalendarStore {
        val map = mapOf("timon_calendar_id" to 7L, "has_create_account" to true,
            "e1" to """{"eventId":"e1","title":"Standup"}""")
        override fun initStore(context: Context) {}
        override fun getString(key: String) = map[key] as? String
        override fun putString(key: String, value: String) = false
        override fun getBoolean(key: String) = map[key] as? Boolean
        override fun putBoolean(key: String, value: Boolean) {}
        override fun getLong(key: String) = map[key] as? Long
        override fun putLong(key: String, value: Long) = false
        override fun getAll(): Map<String, *> = map
        override fun remove(key: String) = false
    }

    /** A system calendar that holds no rows and refuses every insert. */
    class RefusingCalendar : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun anEventTheSystemCalendarRefusesIsReportedAsFailed() {
        Robolectric.setupContentProvider(RefusingCalendar::class.java, CalendarContract.AUTHORITY)
        val old = TimonCalendarImpl.calendarStore
        TimonCalendarImpl.calendarStore = Store()
        try {
            var result: Pair<Boolean, ResultCode>? = null
            TimonCalendarImpl.add(RuntimeEnvironment.getApplication(), EventRecord(eventId = "e2", title = "Review"),
                object : ICalendarEventCallback {
                    override fun onResult(success: Boolean, code: ResultCode, msg: String) { result = success to code }
                })
            assertEquals(false to ResultCode.Unknown, result)
        } finally {
            TimonCalendarImpl.calendarStore = old
        }
    }

    @Test
    fun titleSearchFindsTheEventBesideTheAccountFlag() {
        val old = TimonCalendarImpl.calendarStore
        TimonCalendarImpl.calendarStore = Store()
        try {
            assertEquals(listOf("e1"), TimonCalendarImpl.readEventByEqualsTitle("Standup").map { it.eventId })
        } finally {
            TimonCalendarImpl.calendarStore = old
        }
    }
}
