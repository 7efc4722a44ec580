// Stand-in for the bridge SDK's web side: a web view's page calls JS2NativeBridge.call(message) with
// {func, params, __callback_id}; the call goes to the modules registered for that web view and the answer comes
// back to the page as {__msg_type: "callback", __callback_id, __params: {code, msg, data}}.
package com.bytedance.sdk.bridge.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object JsBridgeManager {
    const val JS_OBJECT = "JS2NativeBridge"
    private val events = ConcurrentHashMap<String, String>()

    private class PageEntry(private val webView: WebView) {
        @JavascriptInterface
        fun call(message: String) {
            val json = JSONObject(message)
            val callbackId = json.optString("__callback_id")
            val url = runCatching { webView.url }.getOrNull()
            BridgeManager.call(webView, json.optString("func"), json.optJSONObject("params") ?: JSONObject(), url,
                JsBridgeContext(webView, callbackId, url))
        }
    }

    fun registerJsBridgeWithWebView(module: Any, webView: WebView) {
        delegateJavaScriptInterface(webView, null)
        BridgeManager.registerModule(webView, module)
    }

    fun unregisterJsBridgeWithWebView(module: Any, webView: WebView) {
        BridgeManager.unregisterModule(webView, module)
    }

    fun delegateJavaScriptInterface(webView: WebView, extra: Any?) {
        webView.addJavascriptInterface(PageEntry(webView), JS_OBJECT)
    }

    fun registerJsEvent(name: String, privilege: String) {
        events[name] = privilege
    }

    fun sendCallback(webView: WebView, callbackId: String, result: BridgeResult) {
        val msg = JSONObject().put("__msg_type", "callback").put("__callback_id", callbackId).put("__params", result.toJSON())
        android.os.Handler(android.os.Looper.getMainLooper()).post { webView.evaluateJavascript("javascript:window.JSBridge&&window.JSBridge._handleMessageFromApp($msg)", null) }
    }
}
