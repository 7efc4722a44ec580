/*
 * Supplies the platform and version strings for requests, each with a fallback when
 * IMCResourceManager.app is null.
 */
package com.bytedance.imc.resource.utils

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.bytedance.imc.resource.impl.IMCResourceManager
import com.quasavex.assistantphone.R

internal fun getDevicePlatform(): String {
    IMCResourceManager.app?.run {
        val devicePlatform =
            if (this.resources.getBoolean(R.bool.isTablet)) "androidpad" else "android"
        return devicePlatform
    }
    LogUtils.logD("读取设备平台失败:")
    return "android"
}

internal fun getPackageVersionCode(): String {
    // A configured version wins, which skips the package lookup.
    IMCResourceManager.config?.version?.let {
        return it
    }
    IMCResourceManager.app?.run {
        var versionName = ""
        try {
            val packageManager = packageManager
            val packageInfo: PackageInfo =
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            versionName = packageInfo.versionName
        } catch (e: Exception) {
            LogUtils.logD("读取应用版本号失败:" + e.message)
            // On lookup failure "1.0" is returned and the manager is not updated.
            versionName = "1.0"
            return versionName
        }
        try {
            // The looked-up name is passed to updateVersion; if that throws, the name is still
            // returned.
            IMCResourceManager.updateVersion(versionName)
        } catch (e: Exception) {
            LogUtils.logD("读取应用版本号失败:" + e.message)
            return versionName
        }
        return versionName
    }

    LogUtils.logD("读取应用版本号失败")
    return "1.0"
}
