// Stand-in for the bridge SDK's IDL method contract: a named method taking and answering plain maps.
package com.bytedance.sdk.xbridge.registry.core

import com.bytedance.sdk.xbridge.registry.core.api.IReleasable

interface IDLXBridgeMethod : IReleasable {
    enum class Access(val value: String) {
        PUBLIC("public"),
        PROTECT("protected"),
        PRIVATE("private"),
        SECURE("secure")
    }

    interface Callback {
        fun invoke(data: Map<String, Any?>)
    }

    val name: String
    val access: Access

    fun setBridgeContext(context: IBDXBridgeContext?)

    fun realHandle(params: Map<String, Any?>, callback: Callback, type: XBridgePlatformType)

    override fun release() {}
}
