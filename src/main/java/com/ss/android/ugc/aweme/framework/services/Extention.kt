/*
 * Reified extensions that fetch one service, or the set of services, for type T from
 * ServiceManager.get(). They apply !!, so a null result throws NullPointerException. Only T
 * matters. The Class or KClass receiver value itself is never read.
 */
package com.ss.android.ugc.aweme.framework.services

import kotlin.reflect.KClass

inline fun <reified T : Any> KClass<T>.getService(): T {
    return ServiceManager.get().getService(T::class.java)!!
}

inline fun <reified T : Any> KClass<T>.getServices(): Set<T> {
    return ServiceManager.get().getServices(T::class.java)!!
}

inline fun <reified T> Class<T>.getService(): T {
    return ServiceManager.get().getService(T::class.java)!!
}

inline fun <reified T> Class<T>.getServices(): Set<T> {
    return ServiceManager.get().getServices(T::class.java)!!
}
