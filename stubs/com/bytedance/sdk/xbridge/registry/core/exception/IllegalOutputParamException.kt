// Stand-in for the bridge SDK's IllegalOutputParamException: a bridge call that fails in a known way.
package com.bytedance.sdk.xbridge.registry.core.exception

open class IllegalOutputParamException(message: String? = null) : XBridgeException(message)
