/*
 * Backs the calendar module's key-value storage with a repo from TimonFoundation's kvStore, opened
 * once by initStore. Every read and write goes through the nullable store field. Before initStore
 * runs, the getters return null, putBoolean and remove do nothing, and putString and putLong
 * return false.
 */
package com.bytedance.timon.permission_keeper.calendar

import android.content.Context

import com.bytedance.timon.calendar.api.ICalendarStore
import com.bytedance.timon.foundation.TimonFoundation
import com.bytedance.timon.foundation.interfaces.IStoreRepo
import com.bytedance.timonbase.TMLogger

object TimonKevaCalendarStore: ICalendarStore {
    private const val TAG = "KevaCalendarStore"
    private const val TIMON_CALENDAR__KEVA_REPO = "timon_calendar_keva_repo"
    /**
     * Set only by initStore and stays null until then.
     */
    private var store: IStoreRepo? = null
    /**
     * Passed as the mode argument when the repo is opened.
     */
    private const val MODE_MULTI_PROCESS = 0x1

    override fun initStore(context: Context) {
        store = TimonFoundation.kvStore.getRepo(context, TIMON_CALENDAR__KEVA_REPO, MODE_MULTI_PROCESS)
    }

    override fun getBoolean(key: String): Boolean? {
        // Missing keys read as false here and as the defaults passed in the getters below. Only an
        // uninitialised store yields null.
        return store?.getBoolean(key, false)
    }

    override fun getString(key: String): String? {
        TMLogger.d(TAG, "Keva getString")
        return store?.getString(key, "")
    }

    override fun getLong(key: String): Long? {
        TMLogger.d(TAG, "Keva getLong")
        return store?.getLong(key, -1)
    }

    override fun putBoolean(key: String, value: Boolean) {
        store?.putBoolean(key, value)
    }

    override fun putString(key: String, value: String): Boolean {
        if (store == null) return false
        store?.putString(key, value)
        TMLogger.d(TAG, "Keva putString")
        return true
    }

    override fun putLong(key: String, value: Long): Boolean {
        if (store == null) return false
        store?.putLong(key, value)
        TMLogger.d(TAG, "Keva putLong")
        return true
    }

    override fun remove(key: String): Boolean {
        store?.remove(key)
        TMLogger.d(TAG, "Keva remove")
        return true
    }

    override fun getAll(): Map<String, *> {
        // With no store, returns an empty map instead of null.
        return store?.all ?: emptyMap<String, Any>()
    }
}
