/*
 * Reified helpers that fetch an IService implementation from ServiceManager by its class.
 */
package com.bytedance.quasavex.apilayer.ext

import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ServiceManager

inline fun <reified T : IService> service(): T {
    // Throws NullPointerException if getService returns null; serviceNullable hands that null back
    // instead.
    return ServiceManager.getService(T::class.java) ?: throw NullPointerException()
}

inline fun <reified T : IService> serviceNullable(): T? {
    return ServiceManager.getService(T::class.java)
}
