// Stand-in for the web container's WebViewClient: each callback goes to the listener stubs extensions registered
// for it, highest priority first; a listener that resolves the result answers the callback.
package com.bytedance.hybrid.web.extension.core.webview.client

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.hybrid.web.extension.AbsExtension
import com.bytedance.lynx.hybrid.webkit.extension.basic.Result

open class WebViewContainerClient : WebViewClient(), AbsExtension.Extendable by AbsExtension.ListenerTable() {
    /** Set by the container: the app's own client, told after the extensions. */
    var delegate: WebViewClient? = null

    abstract class ListenerStub {
        abstract fun getExtension(): AbsExtension<WebViewContainerClient>
        open fun shouldOverrideUrlLoading(parent: Result<Boolean?>, webView: WebView?, request: WebResourceRequest?) {}
        open fun onPageStarted(webView: WebView?, url: String?, i: Bitmap?) {}
        open fun onPageFinished(webView: WebView?, url: String?) {}
        open fun onLoadResource(webView: WebView?, url: String?) {}
        open fun onReceivedError(parent: Result<Unit?>, webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}
        open fun onReceivedHttpError(parent: Result<Unit?>, webView: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {}
        open fun onReceivedHttpAuthRequest(parent: Result<Unit?>, webView: WebView?, handler: HttpAuthHandler?, s: String?, s1: String?) {}
        open fun onReceivedSslError(parent: Result<Unit?>, view: WebView?, handler: SslErrorHandler?, error: SslError?) {}
        open fun onRenderProcessGone(result: Result<Boolean?>, webView: WebView?, detail: RenderProcessGoneDetail?) {}
        open fun shouldInterceptRequest(stubResult: Result<WebResourceResponse?>, view: WebView?, request: WebResourceRequest?) {}
        // The plain WebViewClient forms, for app clients written against them.
        open fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = false
        open fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}
        open fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {}
    }

    private fun stubs(event: String) = listeners(event).filterIsInstance<ListenerStub>()

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val result = Result<Boolean?>()
        stubs("shouldOverrideUrlLoading").forEach { it.shouldOverrideUrlLoading(result, view, request) }
        if (result.value == null && stubs("shouldOverrideUrlLoading").any { it.shouldOverrideUrlLoading(view, request) }) return true
        return result.value ?: delegate?.shouldOverrideUrlLoading(view, request) ?: false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        stubs("onPageStarted").forEach { it.onPageStarted(view, url, favicon) }
        delegate?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        stubs("onPageFinished").forEach { it.onPageFinished(view, url) }
        delegate?.onPageFinished(view, url)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        stubs("doUpdateVisitedHistory").forEach { it.doUpdateVisitedHistory(view, url, isReload) }
        delegate?.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        stubs("onLoadResource").forEach { it.onLoadResource(view, url) }
        delegate?.onLoadResource(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        stubs("onReceivedError").forEach { it.onReceivedError(Result(), view, request, error) }
        stubs("onReceivedError").forEach { it.onReceivedError(view, request, error) }
        delegate?.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        stubs("onReceivedHttpError").forEach { it.onReceivedHttpError(Result(), view, request, errorResponse) }
        delegate?.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        stubs("onReceivedHttpAuthRequest").forEach { it.onReceivedHttpAuthRequest(Result(), view, handler, host, realm) }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        stubs("onReceivedSslError").forEach { it.onReceivedSslError(Result(), view, handler, error) }
        handler?.cancel()
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val result = Result<Boolean?>()
        stubs("onRenderProcessGone").forEach { it.onRenderProcessGone(result, view, detail) }
        return result.value ?: delegate?.onRenderProcessGone(view, detail) ?: true
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val result = Result<WebResourceResponse?>()
        for (stub in stubs("shouldInterceptRequest")) {
            stub.shouldInterceptRequest(result, view, request)
            if (result.isResolved) return result.value
        }
        return delegate?.shouldInterceptRequest(view, request)
    }
}
