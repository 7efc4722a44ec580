// Stand-in for the permission library's do-not-disturb access: granted in system settings.
package com.bytedance.ies.powerpermissions.permissions

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings

class PermissionAccessNotificationPolicy : IPermission {
    override fun permission() = "android.permission.ACCESS_NOTIFICATION_POLICY"

    override fun isGranted(context: Activity): Boolean =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).isNotificationPolicyAccessGranted

    override fun requestIntent(context: Context): Intent? = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)

    override fun isPermissionPermanentDenied(context: Activity): Boolean = false
}
