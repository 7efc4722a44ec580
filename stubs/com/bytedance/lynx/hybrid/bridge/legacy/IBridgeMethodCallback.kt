// Stand-in for the hybrid kit's legacy bridge answer: status (1 = success), message and data.
package com.bytedance.lynx.hybrid.bridge.legacy

import org.json.JSONObject

interface IBridgeMethodCallback {
    fun onBridgeResult(status: Int, message: String, data: JSONObject?)
}
