// Stand-in for the hybrid kit's built-in bridge method that loads a page's resource ahead (params: url).
package com.bytedance.lynx.hybrid.bridge.impl

import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.resource.HybridResourceService
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resourcex.ResourceWrapper
import com.bytedance.sdk.xbridge.registry.core.IBDXBridgeContext
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType

class PreloadWebContentMethodIDL : IDLXBridgeMethod {
    private var context: IBDXBridgeContext? = null
    override val name: String = "preloadWebContent"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

    override fun setBridgeContext(context: IBDXBridgeContext?) {
        this.context = context
    }

    override fun realHandle(params: Map<String, Any?>, callback: IDLXBridgeMethod.Callback, type: XBridgePlatformType) {
        val url = params["url"] as? String
        val hybridContext = context?.getObject(IKitView::class.java)?.hybridContext
        val service = hybridContext?.let { ResourceWrapper.getResourceService(it) } as? HybridResourceService
        if (url.isNullOrEmpty() || service == null) {
            callback.invoke(mapOf("code" to -3, "msg" to "url and a resource service are needed"))
            return
        }
        service.loadAsync(url, TaskConfig("").also { it.hybridContext = hybridContext },
            { callback.invoke(mapOf("code" to 1, "msg" to "success", "data" to mapOf("from" to it.from))) },
            { callback.invoke(mapOf("code" to 0, "msg" to (it.message ?: "preload failed"))) })
    }
}
