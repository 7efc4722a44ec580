// Stand-in for the bridge SDK's IllegalOperationException: a bridge call that fails in a known way.
package com.bytedance.sdk.xbridge.registry.core.exception

open class IllegalOperationException(message: String? = null) : XBridgeException(message)
