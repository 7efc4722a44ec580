/*
 * Maps the write-settings permission onto IPermission in the same way: PermissionUtil decides
 * whether it is granted and builds the request intent, which may be null. The permanent-denial
 * check only forwards to the interface default under an API 23 marker.
 */
package com.bytedance.ies.powerpermissions.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.RequiresApi

import com.bytedance.ies.powerpermissions.PermissionUtil

class PermissionWriteSettings : IPermission {

    override fun permission() = Manifest.permission.WRITE_SETTINGS

    override fun isGranted(context: Activity): Boolean {
        return PermissionUtil.isGrantedSettingPermission(context)
    }

    override fun requestIntent(context: Context): Intent? {
        return PermissionUtil.getSettingPermissionIntent(context)
    }

    @RequiresApi(23)
    override fun isPermissionPermanentDenied(context: Activity) = super.isPermissionPermanentDenied(context)
}
