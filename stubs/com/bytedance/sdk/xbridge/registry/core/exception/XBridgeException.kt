// Stand-in for the bridge SDK's XBridgeException: a bridge call that fails in a known way.
package com.bytedance.sdk.xbridge.registry.core.exception

open class XBridgeException(message: String? = null) : Exception(message)
