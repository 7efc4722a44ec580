/*
 * Forwards WebView page start, finish and error events to a loading decorator and a navigation bar
 * decorator, both built from one WebViewDecoratorCallbacks object. Only page start reaches the
 * navigation bar decorator; finish and errors reach the loading decorator alone. A render process
 * loss is always reported as handled.
 */
package app.hybrid.webview.schema

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * With the no-argument constructor both decorators stay null, so page and error events only reach
 * super.
 */
open class SchemaWebViewClient() : WebViewClient() {

    private var loadingDecorator: SchemaLoadingDecorator? = null
    private var navBarDecorator: SchemaNavBarVisibleDecorator? = null

    constructor(callbacks: WebViewDecoratorCallbacks?) : this() {
        // Null callbacks still build both decorators, but they are marked disabled so they ignore
        // events.
        loadingDecorator =
            SchemaLoadingDecorator(callbacks).apply { isDisabled = callbacks == null }
        navBarDecorator =
            SchemaNavBarVisibleDecorator(callbacks).apply { isDisabled = callbacks == null }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (url == null) return
        loadingDecorator?.onPageStarted(url)
        navBarDecorator?.onPageStarted(url)

    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (failingUrl == null) return
        loadingDecorator?.handleErrorUrl(failingUrl)
    }

    /**
     * This overload also fires for failed subresources; the loading decorator ignores them unless
     * the URL equals the one it recorded.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        val url = request?.url ?: return
        loadingDecorator?.handleErrorUrl(url.toString())
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (url == null) return
        loadingDecorator?.onPageFinished(url)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Report the render process loss as handled so the app is not killed; the dead view is
        // detached and destroyed so it is not used again.
        view?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        return true
    }
}
