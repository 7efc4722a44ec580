// Stand-in for the bridge SDK's fixed answers: a name no method has (-2) and a call refused (-1).
package com.bytedance.sdk.xbridge.registry.core_api.util

import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeMethodCallback
import org.json.JSONObject

object BridgeMethodCallbackHelper {
    const val CODE_NOT_FOUND = -2
    const val CODE_NO_PERMISSION = -1

    @JvmStatic
    fun bridgeNotFound(callback: IBridgeMethodCallback) {
        callback.onBridgeResult(JSONObject().put("code", CODE_NOT_FOUND).put("msg", "bridge not found"))
    }

    @JvmStatic
    fun bridgeNoPermission(callback: IBridgeMethodCallback) {
        callback.onBridgeResult(JSONObject().put("code", CODE_NO_PERMISSION).put("msg", "no permission"))
    }
}
