// Stand-in for the xbridge SDK's bridge method contract: a named method a page calls, answering through a callback.
package com.bytedance.ies.xbridge

import com.bytedance.ies.xbridge.model.context.XContextProviderFactory

interface XBridgeMethod {
    enum class Access(val value: String) {
        PUBLIC("public"),
        PROTECT("protected"),
        PRIVATE("private"),
        SECURE("secure")
    }

    interface Callback {
        fun invoke(data: Map<String, Any?>)
    }

    interface JsEventDelegate {
        fun sendJsEvent(eventName: String, params: XReadableMap?)
    }

    val name: String
    val access: Access
    var providerFactory: XContextProviderFactory?

    fun handle(params: XReadableMap, callback: Callback, type: XBridgePlatformType)

    fun release()
}
