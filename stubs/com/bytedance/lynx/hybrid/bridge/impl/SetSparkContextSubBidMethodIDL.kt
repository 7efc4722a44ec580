// Stand-in for the hybrid kit's built-in bridge method that sets the page's sub business id (params: subBid).
package com.bytedance.lynx.hybrid.bridge.impl

import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.sdk.xbridge.registry.core.IBDXBridgeContext
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType

class SetSparkContextSubBidMethodIDL : IDLXBridgeMethod {
    private var context: IBDXBridgeContext? = null
    override val name: String = "setSparkContextSubBid"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun setBridgeContext(context: IBDXBridgeContext?) {
        this.context = context
    }

    override fun realHandle(params: Map<String, Any?>, callback: IDLXBridgeMethod.Callback, type: XBridgePlatformType) {
        val subBid = params["subBid"] as? String
        val kitView = context?.getObject(IKitView::class.java)
        if (subBid.isNullOrEmpty() || kitView == null) {
            callback.invoke(mapOf("code" to -3, "msg" to "subBid and a kit view are needed"))
            return
        }
        kitView.hybridContext.bidFrom = subBid
        callback.invoke(mapOf("code" to 1, "msg" to "success"))
    }
}
