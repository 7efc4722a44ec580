package com.bytedance.timon.calendar.impl

import android.content.Context
import com.bytedance.timon.calendar.api.ICalendarStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: the calendar's title search over the events it stored. */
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
