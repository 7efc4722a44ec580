// Stand-in for the bridge SDK's global IDL method registry: method classes by name, per platform.
package com.bytedance.sdk.xbridge.registry.core

import java.util.concurrent.ConcurrentHashMap

object XBridge {
    private val registry = ConcurrentHashMap<XBridgePlatformType, MutableMap<String, Class<out IDLXBridgeMethod>>>()

    @JvmStatic
    @JvmOverloads
    fun registerIDLMethod(clazz: Class<out IDLXBridgeMethod>?, scope: XBridgePlatformType = XBridgePlatformType.ALL) {
        if (clazz == null) return
        val name = clazz.newInstance().name
        val scopes = if (scope == XBridgePlatformType.ALL) XBridgePlatformType.values().toList() else listOf(scope)
        for (s in scopes) {
            registry.getOrPut(s) { ConcurrentHashMap() }[name] = clazz
        }
    }

    /** The IDL method class registered under name for the platform, or null. */
    @JvmStatic
    fun findIDLMethod(type: XBridgePlatformType, name: String): Class<out IDLXBridgeMethod>? = registry[type]?.get(name)
}
