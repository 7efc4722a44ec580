/*
 * Records when resource data was last refreshed, both in memory and through
 * SharePreferencesHelper, and checks whether that moment falls on the current day.
 */
package com.bytedance.imc.resource.utils

object DateUtils {

    private var lastChangeTime: Long =
        SharePreferencesHelper.getLong("imc_resource_change_time_key", -1)

    private fun toDay(time: Long): Long {
        // Counts whole UTC days since the epoch, so 90,000,000 ms gives day 1.
        return time / (1000L * 3600L * 24L)
    }

    fun lastChangeIsToday(): Boolean {
        if (lastChangeTime == -1L) {
            return false
        }
        return toDay(lastChangeTime) == toDay(System.currentTimeMillis())
    }

    fun updateLastChangeTime() {
        lastChangeTime = System.currentTimeMillis()
        SharePreferencesHelper.saveLong("imc_resource_change_time_key", System.currentTimeMillis())
    }
}
