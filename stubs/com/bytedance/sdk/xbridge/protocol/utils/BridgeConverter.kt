// Stand-in for the bridge SDK's converters between Lynx maps and JSON.
package com.bytedance.sdk.xbridge.protocol.utils

import com.bytedance.sdk.xbridge.registry.core.utils.IDLJSONUtils
import com.lynx.react.bridge.JavaOnlyMap
import org.json.JSONObject

object BridgeConverter {
    @JvmStatic
    fun revertJavaOnlyMap2JSONObject(map: JavaOnlyMap): JSONObject = IDLJSONUtils.toJSONObject(map)
}
