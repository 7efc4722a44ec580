/*
 * Maps the install-packages permission onto IPermission. The grant check and the request intent
 * both come from PermissionUtil, and the intent may be null. Permanent-denial detection only
 * forwards to the interface default, re-declared to carry the API 23 marker.
 */
package com.bytedance.ies.powerpermissions.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.RequiresApi

import com.bytedance.ies.powerpermissions.PermissionUtil

class PermissionRequestInstallPackages : IPermission {

    @RequiresApi(23)
    override fun permission() = Manifest.permission.REQUEST_INSTALL_PACKAGES

    override fun isGranted(context: Activity): Boolean {
        return PermissionUtil.isGrantedInstallPermission(context)
    }

    override fun requestIntent(context: Context): Intent? {
        return PermissionUtil.getInstallPermissionIntent(context)
    }

    @RequiresApi(23)
    override fun isPermissionPermanentDenied(context: Activity) = super.isPermissionPermanentDenied(context)
}
