// Stand-in for the web container: a WebView whose clients and load calls extensions can hook.
package com.bytedance.hybrid.web.extension.core.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.hybrid.web.extension.AbsExtension
import com.bytedance.hybrid.web.extension.core.webview.client.WebChromeContainerClient
import com.bytedance.hybrid.web.extension.core.webview.client.WebViewContainerClient

open class WebViewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs), AbsExtension.Extendable by AbsExtension.ListenerTable() {

    val extendableWebViewClient = WebViewContainerClient()
    val extendableWebChromeClient = WebChromeContainerClient()

    abstract class ListenerStub {
        abstract fun getExtension(): AbsExtension<WebViewContainer>
        internal var container: WebViewContainer? = null
        open fun loadUrl(url: String?) {}
        open fun loadUrl(url: String?, map: Map<String, String>?) {}
        open fun reload() {}
    }

    init {
        super.setWebViewClient(extendableWebViewClient)
        super.setWebChromeClient(extendableWebChromeClient)
    }

    /** Installs an extension on this container. */
    fun <E : AbsExtension<WebViewContainer>> addExtension(extension: E): E {
        extension.attach(this)
        return extension
    }

    override fun setWebViewClient(client: WebViewClient) {
        if (client === extendableWebViewClient) return
        extendableWebViewClient.delegate = client
    }

    override fun getWebViewClient(): WebViewClient = extendableWebViewClient.delegate ?: extendableWebViewClient

    override fun setWebChromeClient(client: WebChromeClient?) {
        if (client === extendableWebChromeClient) return
        extendableWebChromeClient.delegate = client
    }

    private fun stubs(event: String) = listeners(event).filterIsInstance<ListenerStub>()

    override fun loadUrl(url: String) {
        stubs("loadUrl").forEach { it.loadUrl(url) }
        super.loadUrl(url)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        stubs("loadUrl").forEach { it.loadUrl(url, additionalHttpHeaders) }
        super.loadUrl(url, additionalHttpHeaders)
    }

    override fun reload() {
        stubs("reload").forEach { it.reload() }
        super.reload()
    }
}
