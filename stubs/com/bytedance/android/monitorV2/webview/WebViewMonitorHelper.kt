// Stand-in for the hybrid monitor of web views: keeps each web view's page events (navigation, errors, bridge
// calls, custom events) in memory, newest last.
package com.bytedance.android.monitorV2.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.entity.JSBError
import com.bytedance.android.monitorV2.entity.JSBInfo
import org.json.JSONObject
import java.util.Collections
import java.util.WeakHashMap

class WebViewMonitorHelper private constructor() {
    private val events = Collections.synchronizedMap(WeakHashMap<WebView, MutableList<JSONObject>>())

    /** What was recorded for a web view. */
    fun eventsOf(view: WebView): List<JSONObject> = events[view]?.toList() ?: emptyList()

    private fun record(view: WebView?, type: String, vararg fields: Pair<String, Any?>) {
        view ?: return
        val event = JSONObject().put("event_type", type)
        fields.forEach { (k, v) -> event.put(k, v) }
        events.getOrPut(view) { Collections.synchronizedList(ArrayList()) }.add(event)
    }

    fun handleJSBError(view: WebView, error: JSBError) =
        record(view, "jsbError", "bridge_name" to error.bridgeName, "error_code" to error.errorCode, "error_msg" to error.errorMessage)

    fun handlePiaInfo(view: WebView, type: String, metrics: JSONObject, info: JSONObject) =
        record(view, "pia", "pia_type" to type, "metrics" to metrics, "info" to info)

    fun handleJSBInfo(view: WebView, info: JSBInfo) =
        record(view, "jsbPerf", "bridge_name" to info.bridgeName, "status_code" to info.statusCode, "cost_time" to info.costTime)

    fun customReport(view: WebView, info: CustomInfo) =
        record(view, "custom", "event_name" to info.eventName, "metric" to info.metric)

    fun handleNavigation(request: WebResourceRequest?, isRedirect: Boolean) {}

    fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) = record(view, "page_start", "url" to url)

    fun onPageFinished(view: WebView?, url: String) = record(view, "page_finish", "url" to url)

    fun onLoadResource(view: WebView, url: String) = record(view, "load_resource", "url" to url)

    fun onProgressChanged(view: WebView?, progress: Int) {}

    fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) =
        record(view, "nativeError", "url" to request.url.toString(), "error_code" to error.errorCode)

    fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, response: WebResourceResponse) =
        record(view, "httpError", "url" to request.url.toString(), "status_code" to response.statusCode)

    fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) =
        record(view, "http_auth", "host" to host)

    fun onReceivedSslError(available: Boolean, url: String?, originalUrl: String?, handler: SslErrorHandler, error: SslError) {}

    fun handleViewCreate(view: WebView) = record(view, "view_create")

    fun onAttachedToWindow(view: WebView) = record(view, "attach")

    fun onLoadUrl(view: WebView, url: String?) = record(view, "load_url", "url" to url)

    fun goBack(view: WebView) = record(view, "go_back")

    fun reload(view: WebView) = record(view, "reload")

    fun destroy(view: WebView) = record(view, "destroy")

    fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?) = record(view, "render_process_gone")

    companion object {
        private val INSTANCE = WebViewMonitorHelper()

        @JvmStatic
        fun getInstance(): WebViewMonitorHelper = INSTANCE
    }
}
