/*
 * Small application helpers: a resource identifier lookup, a one-time service fetch, and a check
 * of the debuggable flag.
 */
package com.bytedance.mpaas.utils

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.bytedance.mpaas.log.ByteLog
import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.service.manager.ext.getService

fun Application.getIdentifier(name: String, defType: String) {
    resources.getIdentifier(name, defType, packageName)
}

/**
 * Unregisters the found instance right after fetching it, so the service manager no longer holds
 * it; when nothing is found, returns null and unregisters nothing.
 */
fun <T : IService> getServiceOnce(clazz: Class<T>): T? {
    val service = getService(clazz)
    if (service != null) ServiceManager.unregisterService(clazz, service)
    return service
}

fun Context.isDebug(): Boolean {
    try {
        val applicationInfo = applicationInfo
        // The infix and binds tighter than !=, so this tests whether the debuggable bit is set.
        return 0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
    } catch (e: Exception) {
        // Any exception is logged and falls through to false.
        ByteLog.e("isDebug", e)
    }
    return false
}
