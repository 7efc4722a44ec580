/*
 * Registry that maps permission name strings to IPermission handlers. Callers use it to test
 * whether a permission has dedicated handling and to fetch that handler. The map is filled once,
 * on first access to the object, and only when PermissionUtil.isAndroid6 returns true. Otherwise
 * both lookups always miss.
 */
package com.bytedance.ies.powerpermissions

import com.bytedance.ies.powerpermissions.permissions.IPermission
import com.bytedance.ies.powerpermissions.permissions.PermissionAcceptHandover
import com.bytedance.ies.powerpermissions.permissions.PermissionAccessLocation
import com.bytedance.ies.powerpermissions.permissions.PermissionAccessNotificationPolicy
import com.bytedance.ies.powerpermissions.permissions.PermissionActivityRecognition
import com.bytedance.ies.powerpermissions.permissions.PermissionAnswerPhoneCalls
import com.bytedance.ies.powerpermissions.permissions.PermissionManageExternalStorage
import com.bytedance.ies.powerpermissions.permissions.PermissionReadPhoneNumbers
import com.bytedance.ies.powerpermissions.permissions.PermissionRequestInstallPackages
import com.bytedance.ies.powerpermissions.permissions.PermissionSystemAlertWindow
import com.bytedance.ies.powerpermissions.permissions.PermissionWriteSettings
import java.util.HashMap

internal object AndroidPermissions {

    fun contains(permission: String): Boolean {
        return sPermissions.containsKey(permission)
    }

    fun fetchPermission(permission: String): IPermission? {
        return sPermissions[permission]
    }

    /**
     * Written only during init; afterwards it is only read.
     */
    private val sPermissions = HashMap<String, IPermission>()

    init {
        // Each handler is keyed by its own permission() result, so a handler reporting an
        // already-used name replaces the earlier entry.
        val addPermission: (IPermission) -> Unit = { sPermissions[it.permission()] = it }
        if (PermissionUtil.isAndroid6()) {
            addPermission(PermissionAcceptHandover())
            // One class is registered twice under two different permission names, so each instance
            // is keyed by the string passed to it.
            addPermission(PermissionAccessLocation("android.permission.ACCESS_MEDIA_LOCATION"))
            addPermission(PermissionAccessLocation("android.permission.ACCESS_BACKGROUND_LOCATION"))
            addPermission(PermissionAccessNotificationPolicy())
            addPermission(PermissionActivityRecognition())
            addPermission(PermissionAnswerPhoneCalls())
            addPermission(PermissionManageExternalStorage())
            addPermission(PermissionReadPhoneNumbers())
            addPermission(PermissionRequestInstallPackages())
            addPermission(PermissionSystemAlertWindow())
            addPermission(PermissionWriteSettings())
        }
    }

}
