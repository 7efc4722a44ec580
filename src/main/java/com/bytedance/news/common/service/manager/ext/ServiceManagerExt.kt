/*
 * Shorthand service lookups through ServiceManager, one from a Java Class and one from a KClass
 * converted with .java, both nullable.
 */
package com.bytedance.news.common.service.manager.ext

import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ServiceManager
import kotlin.reflect.KClass

fun <T : IService> getService(clazz: Class<T>): T? = ServiceManager.getService(clazz)

/**
 * 通过 KClass 获取服务实现
 */
fun <T : IService> KClass<T>.impl(): T? {
    return ServiceManager.getService(this.java)
}
