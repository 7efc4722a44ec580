// Stand-in for the permission library's all-files access: granted in system settings.
package com.bytedance.ies.powerpermissions.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings

class PermissionManageExternalStorage : IPermission {
    override fun permission() = "android.permission.MANAGE_EXTERNAL_STORAGE"

    override fun isGranted(context: Activity): Boolean = Environment.isExternalStorageManager()

    override fun requestIntent(context: Context): Intent? =
        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.packageName))

    override fun isPermissionPermanentDenied(context: Activity): Boolean = false
}
