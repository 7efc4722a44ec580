// Stand-in for the privacy SDK's unguarded calls: the SDK's own reads of the real values, made without the hook.
package com.bytedance.timonbase

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object TimonIgnoreApiCall {
    @JvmStatic
    fun getAppList(packageManager: PackageManager): List<PackageInfo> = packageManager.getInstalledPackages(0)

    /** Runs the command of a Runtime.exec call: a String or a String array. */
    @JvmStatic
    fun exec(runtime: Runtime, parameters: Array<out Any?>): Process? = when (val command = parameters.firstOrNull()) {
        is String -> runtime.exec(command)
        is Array<*> -> runtime.exec(command.map { it.toString() }.toTypedArray())
        else -> null
    }
}
