// Stand-in for the xbridge SDK's bridge method contract: a named method a page calls, answering through a callback.
package com.bytedance.ies.xbridge

import com.bytedance.ies.xbridge.model.context.XContextProviderFactory

abstract class XBridgeMethod {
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

    abstract val name: String
    abstract val access: Access
    abstract var providerFactory: XContextProviderFactory?

    abstract fun handle(params: XReadableMap, callback: Callback, type: XBridgePlatformType)

    abstract fun release()
}
