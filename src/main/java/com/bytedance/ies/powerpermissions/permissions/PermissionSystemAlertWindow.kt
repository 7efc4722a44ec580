/*
 * Maps the overlay-window permission onto IPermission, with PermissionUtil answering the grant
 * check and building the request intent. Unlike the install-packages class, permission() has no
 * API marker here. Only the permanent-denial check, which reuses the interface default, is marked
 * API 23.
 */
package com.bytedance.ies.powerpermissions.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.RequiresApi

import com.bytedance.ies.powerpermissions.PermissionUtil

class PermissionSystemAlertWindow : IPermission {

    override fun permission() = Manifest.permission.SYSTEM_ALERT_WINDOW

    override fun isGranted(context: Activity): Boolean {
        return PermissionUtil.isGrantedWindowPermission(context)
    }

    override fun requestIntent(context: Context): Intent? {
        return PermissionUtil.getWindowPermissionIntent(context)
    }

    @RequiresApi(23)
    override fun isPermissionPermanentDenied(context: Activity) = super.isPermissionPermanentDenied(context)
}
