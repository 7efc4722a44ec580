// Stand-in for the xbridge SDK's global method registry: method classes by name, per platform.
package com.bytedance.ies.xbridge

import java.util.concurrent.ConcurrentHashMap

object XBridge {
    private val registry = ConcurrentHashMap<XBridgePlatformType, MutableMap<String, Class<out XBridgeMethod>>>()

    @JvmStatic
    fun registerMethod(clazz: Class<out XBridgeMethod>, scope: XBridgePlatformType = XBridgePlatformType.ALL) {
        val name = clazz.newInstance().name
        val scopes = if (scope == XBridgePlatformType.ALL) XBridgePlatformType.values().toList() else listOf(scope)
        for (s in scopes) {
            registry.getOrPut(s) { ConcurrentHashMap() }[name] = clazz
        }
    }

    @JvmStatic
    fun getMethodList(type: XBridgePlatformType): Map<String, Class<out XBridgeMethod>>? = registry[type]

    /** The method class registered under name for the platform, or null. */
    @JvmStatic
    fun findMethod(type: XBridgePlatformType, name: String): Class<out XBridgeMethod>? = registry[type]?.get(name)
}
