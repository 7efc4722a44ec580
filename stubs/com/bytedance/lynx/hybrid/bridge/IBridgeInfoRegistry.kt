// Stand-in for the hybrid kit's per-page bridge setup: the bridges, filters and objects a page brings along.
package com.bytedance.lynx.hybrid.bridge

import com.bytedance.lynx.hybrid.bridge.legacy.BridgeInfo
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.sdk.xbridge.auth.filter.IAuthFilter
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.context.XContextHolder
import com.bytedance.sdk.xbridge.registry.core.model.context.XWeakContextHolder

open class IBridgeInfoRegistry {
    /** Business IDL methods, registered eagerly under their namespace or looked up when first called. */
    interface BusinessIDLBridgeProvider {
        val businessNamespace: String?
        val businessIDLXBridges: List<Class<out IDLXBridgeMethod>>
        fun getBusinessIDLXBridgeWhenCalled(name: String): Class<out IDLXBridgeMethod>?
    }

    /** Legacy bridges looked up when first called. */
    interface BusinessBridgeInfoProvider {
        fun getBridgeInfoWhenJSBCalled(name: String, context: HybridContext): BridgeInfo?
    }

    var businessIDLBridgeProvider: BusinessIDLBridgeProvider? = null
    var businessBridgeInfoProvider: BusinessBridgeInfoProvider? = null
    val idlBridgeInfoList: MutableList<Class<out IDLXBridgeMethod>> = mutableListOf()
    val legacyBridgeInfoList: MutableList<BridgeInfo> = mutableListOf()
    val authFilters: MutableList<IAuthFilter> = mutableListOf()
    val localIDLXBridges: MutableList<Class<out IDLXBridgeMethod>> = mutableListOf()
    var objectsToContext: Map<Class<*>, XContextHolder<*>>? = null
    var weakObjectsToContext: Map<Class<*>, XWeakContextHolder<*>>? = null
}
