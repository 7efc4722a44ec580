// Stand-in for the bridge SDK's web data processor: a web call's JSON params to a map and an answer map to JSON.
package com.bytedance.sdk.xbridge.registry.core_api.processor

import com.bytedance.sdk.xbridge.registry.core.IBDXBridgeContext
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core.api.IPlatformDataProcessor
import com.bytedance.sdk.xbridge.registry.core.utils.IDLJSONUtils
import org.json.JSONObject

class WebPlatformDataProcessor : IPlatformDataProcessor<JSONObject> {
    private var context: IBDXBridgeContext? = null

    fun setContext(context: IBDXBridgeContext?) {
        this.context = context
    }

    override fun matchPlatformType(platformType: XBridgePlatformType): Boolean = platformType == XBridgePlatformType.WEB

    override fun transformMapToPlatformData(map: Map<String, Any?>, methodClass: Class<out IDLXBridgeMethod>): JSONObject =
        IDLJSONUtils.toJSONObject(map)

    @Suppress("UNCHECKED_CAST")
    override fun transformPlatformDataToMap(data: JSONObject, methodClass: Class<out IDLXBridgeMethod>): Map<String, Any> =
        IDLJSONUtils.toMap(data).filterValues { it != null } as Map<String, Any>
}
