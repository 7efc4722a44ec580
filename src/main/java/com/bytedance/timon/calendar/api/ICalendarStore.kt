/*
 * Key-value storage contract that holds the cached calendar id, a creation flag and each event's
 * JSON, with nullable typed getters and whole-map enumeration.
 */
package com.bytedance.timon.calendar.api

import android.content.Context

interface ICalendarStore {

    fun initStore(context: Context)

    fun getString(key: String): String?

    fun putString(key: String, value: String): Boolean

    fun getBoolean(key: String): Boolean?

    fun putBoolean(key: String, value: Boolean)

    fun getLong(key: String): Long?

    fun putLong(key: String, value: Long): Boolean

    fun getAll(): Map<String, *>

    fun remove(key: String): Boolean
}
