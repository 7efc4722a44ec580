// Stand-in for the JS bridge SDK: sends an app event to a web page's JS bridge.
package com.bytedance.sdk.bridge.js.spec

import android.webkit.WebView
import org.json.JSONObject

object JsbridgeEventHelper {
    @JvmStatic
    @JvmOverloads
    fun sendEvent(event: String, params: JSONObject?, webView: WebView, result: IJsLoadUrlResult? = null) {
        val message = JSONObject().put("__msg_type", "event").put("__event_id", event).put("__params", params ?: JSONObject())
        webView.evaluateJavascript("window.JSBridge && window.JSBridge._handleMessageFromApp($message)") {
            result?.loadUrlResult(0, null)
        }
    }
}
