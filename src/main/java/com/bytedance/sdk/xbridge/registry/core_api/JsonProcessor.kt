package com.bytedance.sdk.xbridge.registry.core_api

import com.bytedance.sdk.xbridge.registry.core.IBDXBridgeContext
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core_api.processor.WebPlatformDataProcessor
import org.json.JSONObject

class JsonProcessor(bridge: IDLXBridgeMethod, data: JSONObject) :
        BaseProcessor<JSONObject>(bridge, data) {

    var context : IBDXBridgeContext? = null
        set(value) {
            field = value
            processor.setContext(value)
        }

    /**
     * The initializer runs before context can be assigned, so the processor starts with null; the
     * context setter hands it each later assignment.
     */
    override val processor = WebPlatformDataProcessor().apply {
        setContext(this@JsonProcessor.context)
    }

    override fun getPlatformType(): XBridgePlatformType {
        return XBridgePlatformType.WEB
    }

    /**
     * Error payload for web callers is a JSON object with "code" and "msg" keys.
     */
    override fun onError(code: Int, message: String): JSONObject {
        return JSONObject().apply {
            put("code", code)
            put("msg", message)
        }
    }

}
