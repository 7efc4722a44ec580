/*
 * Wraps direct platform permission calls. One method checks a permission for this process, and the
 * others request permissions from an Activity or a framework Fragment on API 23 and above.
 */
package com.bytedance.timon.permission_keeper

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.os.Build
import android.os.Process

import androidx.annotation.RequiresApi

object PermissionKeeperIgnore {
    fun checkPermission(context: Context, permission: String): Int {
        // Passes this process's own pid and uid, so the result reflects this app's grant.
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun requestPermissions(fragment: Fragment, permissions: Array<String>, requestCode: Int) {
        fragment.requestPermissions(permissions, requestCode)
    }
}
