/*
 * Factory that ServiceManager calls once to build a lazily registered service.
 */
package com.bytedance.ies.stark.framework.service

interface ServiceCreator {
    fun <T> create(clazz: Class<T>): T?
}
