// Stand-in for the bridge SDK's context of a web page's bridge call: the page url and its activity; the answer goes
// back to the page as a callback message.
package com.bytedance.sdk.bridge.js.spec

import android.app.Activity
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import java.lang.ref.WeakReference

class JsBridgeContext(webView: WebView, private val callbackId: String, private val uri: String?) : IBridgeContext {
    private val webViewRef = WeakReference(webView)

    fun getWebView(): WebView? = webViewRef.get()

    fun getUri(): String? = uri

    override fun getActivity(): Activity? {
        var ctx = webViewRef.get()?.context
        while (ctx is android.content.ContextWrapper) {
            if (ctx is Activity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    override fun getCallBackId(): String = callbackId

    override fun callback(result: BridgeResult) {
        webViewRef.get()?.let { JsBridgeManager.sendCallback(it, callbackId, result) }
    }
}
