// Stand-in for the privacy SDK's default calendar store: the app's SharedPreferences.
package com.bytedance.timon.calendar.impl

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.timon.calendar.api.ICalendarStore

internal object TimonSPCalendarStore : ICalendarStore {
    private var prefs: SharedPreferences? = null

    override fun initStore(context: Context) {
        prefs = context.getSharedPreferences("timon_calendar_sp", Context.MODE_PRIVATE)
    }

    override fun getString(key: String): String? = prefs?.getString(key, null)

    override fun putString(key: String, value: String): Boolean = prefs?.edit()?.putString(key, value)?.commit() ?: false

    override fun getBoolean(key: String): Boolean? = prefs?.takeIf { it.contains(key) }?.getBoolean(key, false)

    override fun putBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    override fun getLong(key: String): Long? = prefs?.takeIf { it.contains(key) }?.getLong(key, 0L)

    override fun putLong(key: String, value: Long): Boolean = prefs?.edit()?.putLong(key, value)?.commit() ?: false

    override fun getAll(): Map<String, *> = prefs?.all ?: emptyMap<String, Any>()

    override fun remove(key: String): Boolean = prefs?.edit()?.remove(key)?.commit() ?: false
}
