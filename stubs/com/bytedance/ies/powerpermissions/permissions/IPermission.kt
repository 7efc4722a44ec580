// Stand-in for the permission library's special permission: how it is checked and where the user grants it.
package com.bytedance.ies.powerpermissions.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

interface IPermission {
    fun permission(): String

    fun isGranted(context: Activity): Boolean =
        context.checkSelfPermission(permission()) == PackageManager.PERMISSION_GRANTED

    fun requestIntent(context: Context): Intent? = null

    fun isPermissionPermanentDenied(context: Activity): Boolean =
        !isGranted(context) && !context.shouldShowRequestPermissionRationale(permission())
}
