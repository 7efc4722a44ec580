/*
 * Converts bridge params into a `JSONObject` for the payment SDK. If the conversion throws, it
 * returns an empty object instead, so callers never get null.
 */
package com.bytedance.ies.xbridge.pay.utils

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.toObjectMap
import org.json.JSONObject

object PayBridgeParamsUtil {
    fun convertReadableMapToJson(params: XReadableMap): JSONObject {
        return try {
            JSONObject(params.toObjectMap())
        } catch (e: Exception) {
            JSONObject()
        }
    }
}
