// Stand-in for the bridge SDK's Lynx data processor: a Lynx call's map params to a plain map and an answer back to a Lynx map.
package com.bytedance.sdk.xbridge.registry.core_api.processor

import com.bytedance.sdk.xbridge.registry.core.IBDXBridgeContext
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core.api.IPlatformDataProcessor
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap

class LynxPlatformDataProcessor : IPlatformDataProcessor<ReadableMap> {
    private var context: IBDXBridgeContext? = null

    fun setContext(context: IBDXBridgeContext?) {
        this.context = context
    }

    override fun matchPlatformType(platformType: XBridgePlatformType): Boolean = platformType == XBridgePlatformType.LYNX

    override fun transformMapToPlatformData(map: Map<String, Any?>, methodClass: Class<out IDLXBridgeMethod>): ReadableMap =
        JavaOnlyMap(map)

    @Suppress("UNCHECKED_CAST")
    override fun transformPlatformDataToMap(data: ReadableMap, methodClass: Class<out IDLXBridgeMethod>): Map<String, Any> =
        HashMap(data as Map<String, Any>)
}
