// Stand-in for the privacy SDK's permission checker: the host registers how a permission is checked.
package com.bytedance.timonbase.permission

import android.content.pm.PackageManager

object PermissionChecker {
    private var checker: ((String) -> Int)? = null

    @JvmStatic
    fun registerPermissionCheckerReference(reference: (String) -> Int) {
        checker = reference
    }

    /** PackageManager's grant result; denied when no checker is registered. */
    @JvmStatic
    fun checkPermission(permission: String): Int = checker?.invoke(permission) ?: PackageManager.PERMISSION_DENIED
}
