// Stand-in for the hybrid kit's service registry: services by business id (bid) and interface.
package com.bytedance.lynx.hybrid.service.impl

import com.bytedance.lynx.hybrid.service.api.IService
import java.util.concurrent.ConcurrentHashMap

class HybridService private constructor() {
    private val services = ConcurrentHashMap<String, MutableMap<Class<*>, IService>>()

    fun <T : IService> bind(bid: String, clazz: Class<T>, service: T) {
        services.getOrPut(bid) { ConcurrentHashMap() }[clazz] = service
    }

    /** The service bound for bid, else the one bound for "default". */
    @Suppress("UNCHECKED_CAST")
    fun <T : IService> get(bid: String?, clazz: Class<T>): T? =
        (services[bid ?: DEFAULT]?.get(clazz) ?: services[DEFAULT]?.get(clazz)) as T?

    companion object {
        const val DEFAULT = "default"
        private val INSTANCE = HybridService()

        @JvmStatic
        fun instance(): HybridService = INSTANCE
    }
}
