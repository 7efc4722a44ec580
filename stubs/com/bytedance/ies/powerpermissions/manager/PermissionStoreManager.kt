// Stand-in for the permission library's memory of permissions the user denied.
package com.bytedance.ies.powerpermissions.manager

import android.content.Context
import android.content.SharedPreferences

object PermissionStoreManager {
    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("power_permissions", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun isDenyByUser(permission: String, default: Boolean): Boolean = prefs?.getBoolean(permission, default) ?: default

    @JvmStatic
    fun setDenyByUser(permission: String, deny: Boolean) {
        prefs?.edit()?.putBoolean(permission, deny)?.apply()
    }
}
