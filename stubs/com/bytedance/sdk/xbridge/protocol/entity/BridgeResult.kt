// Stand-in for the bridge SDK's result of a call: the parcel a method answered with.
package com.bytedance.sdk.xbridge.protocol.entity

import com.bytedance.sdk.xbridge.registry.core.utils.IDLJSONUtils
import org.json.JSONObject

class BridgeResult(val parcel: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun toJSONObject(): JSONObject = when (parcel) {
        is JSONObject -> parcel
        is Map<*, *> -> IDLJSONUtils.toJSONObject(parcel as Map<String, Any?>)
        else -> JSONObject()
    }
}
