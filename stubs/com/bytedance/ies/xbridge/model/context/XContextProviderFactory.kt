// Stand-in for the xbridge SDK's context factory: objects the host hands to bridge methods, by class.
package com.bytedance.ies.xbridge.model.context

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class XContextProviderFactory {
    private val holders = ConcurrentHashMap<Class<*>, () -> Any?>()

    fun <T> registerHolder(clazz: Class<T>, value: T?) {
        holders[clazz] = { value }
    }

    fun <T> registerWeakHolder(clazz: Class<T>, value: T?) {
        val ref = WeakReference(value)
        holders[clazz] = { ref.get() }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> provideInstance(clazz: Class<T>): T? = holders[clazz]?.invoke() as T?

    fun removeAll() {
        holders.clear()
    }
}
