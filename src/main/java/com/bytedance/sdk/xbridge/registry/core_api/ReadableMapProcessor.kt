/*
 * Adapts an IDL bridge method to Lynx ReadableMap data. It reports the LYNX platform, hands data
 * handling to a Lynx data processor that follows the assigned bridge context, and builds error
 * replies as maps.
 */
package com.bytedance.sdk.xbridge.registry.core_api

import com.bytedance.sdk.xbridge.registry.core.IBDXBridgeContext
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core_api.processor.LynxPlatformDataProcessor
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap

class ReadableMapProcessor(bridge: IDLXBridgeMethod, data: ReadableMap) :
        BaseProcessor<ReadableMap>(bridge, data) {

    var context : IBDXBridgeContext? = null
        set(value) {
            field = value
            // Keeps the processor's context in step with this property each time it is set.
            processor.setContext(value)
        }

    /**
     * The initializer runs before context can be assigned, so the processor starts with null; the
     * context setter hands it each later assignment.
     */
    override val processor = LynxPlatformDataProcessor().apply {
        setContext(this@ReadableMapProcessor.context)
    }

    override fun getPlatformType(): XBridgePlatformType {
        return XBridgePlatformType.LYNX
    }

    override fun onError(code: Int, message: String): ReadableMap {
        // Uses the same code and msg keys as the web processor's JSON errors; for example, code 1
        // with message "x" becomes a map {code=1, msg=x}.
        val map = hashMapOf<String, Any>("code" to code, "msg" to message)
        return JavaOnlyMap(map)
    }

}
