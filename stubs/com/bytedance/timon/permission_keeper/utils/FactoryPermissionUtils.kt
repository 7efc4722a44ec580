// Stand-in for the privacy SDK's settings launcher: opens the system page of this app's permissions.
package com.bytedance.timon.permission_keeper.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object FactoryPermissionUtils {
    @JvmStatic
    fun openSettingActivity(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
