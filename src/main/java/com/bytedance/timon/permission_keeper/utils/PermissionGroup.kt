/*
 * Pairs related Android manifest permissions (location, storage, calendar, contacts) into fixed
 * lists and collects them in one list of lists.
 */
package com.bytedance.timon.permission_keeper.utils

import android.Manifest

object PermissionGroup {
    val locationGroup =
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    val storageGroup =
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    val calendarGroup =
        listOf(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        )
    val contactGroup =
        listOf(
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS
        )
    /**
     * The lists keep this order: location, storage, calendar, then contacts.
     */
    val groups = listOf(locationGroup, storageGroup, calendarGroup, contactGroup)
}
