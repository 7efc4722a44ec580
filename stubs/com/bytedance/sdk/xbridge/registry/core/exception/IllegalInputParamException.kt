// Stand-in for the bridge SDK's IllegalInputParamException: a bridge call that fails in a known way.
package com.bytedance.sdk.xbridge.registry.core.exception

open class IllegalInputParamException(message: String? = null) : XBridgeException(message)
