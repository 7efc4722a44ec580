// Stand-in for the web container's WebChromeClient: callbacks go to the extensions' listener stubs.
package com.bytedance.hybrid.web.extension.core.webview.client

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.bytedance.hybrid.web.extension.AbsExtension

open class WebChromeContainerClient : WebChromeClient(), AbsExtension.Extendable by AbsExtension.ListenerTable() {
    var delegate: WebChromeClient? = null

    abstract class ListenerStub {
        abstract fun getExtension(): AbsExtension<WebChromeContainerClient>
        open fun onProgressChanged(webView: WebView?, i: Int) {}
        open fun getDefaultVideoPoster(): Bitmap? = null
    }

    private fun stubs(event: String) = listeners(event).filterIsInstance<ListenerStub>()

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        stubs("onProgressChanged").forEach { it.onProgressChanged(view, newProgress) }
        delegate?.onProgressChanged(view, newProgress)
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        for (stub in stubs("getDefaultVideoPoster")) stub.getDefaultVideoPoster()?.let { return it }
        return delegate?.defaultVideoPoster
    }
}
