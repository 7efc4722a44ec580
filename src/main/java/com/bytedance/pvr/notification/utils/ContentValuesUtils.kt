package com.bytedance.pvr.notification.utils

import android.content.ContentValues
import com.bytedance.pvr.notification.db.Notify

object ContentValuesUtils {


    /**
     * create Notify by ContentValues
     * @param values ContentValues
     * @return Notify?
     */
    fun createNotify(values: ContentValues?): Notify? {
        // With null values nothing is built and null is returned.
        values?.apply {
            val appName = getAsString(Notify.APP_NAME)
            val androidPkgName = getAsString(Notify.ANDROID_PKG_NAME)
            val iosPkgName = getAsString(Notify.IOS_PKG_NAME)
            val icon = getAsString(Notify.ICON_URL)
            // getAsInteger returns null for a missing key, and state is a non-null Int, so a
            // missing key yields no Notify. The same applies to the non-null string
            // fields; only icon accepts null.
            val state = getAsInteger(Notify.STATE)
            val sn = getAsString(Notify.SN)
            val uid = getAsString(Notify.UID)
            if (appName == null || androidPkgName == null || iosPkgName == null ||
                state == null || sn == null || uid == null) return null
            return Notify().apply {
                this.appName = appName
                this.icon = icon
                // Each assignment refreshes updateTime, so the new Notify carries the time it was
                // built.
                this.state = state
                this.androidPkgName = androidPkgName
                this.iosPkgName = iosPkgName
                this.sn = sn
                this.uid = uid
            }
        }
        return null
    }


}
