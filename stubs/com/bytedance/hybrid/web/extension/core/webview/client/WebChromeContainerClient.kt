// Stand-in for the web container's WebChromeClient: callbacks go to the extensions' listener stubs.
package com.bytedance.hybrid.web.extension.core.webview.client

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.bytedance.hybrid.web.extension.AbsExtension

open class WebChromeContainerClient : WebChromeClient(), AbsExtension.Extendable by AbsExtension.ListenerTable() {
    var delegate: WebChromeClient? = null

    abstract class ListenerStub {
        abstract fun getExtension(): AbsExtension<WebChromeContainerClient>
        open fun onProgressChanged(webView: WebView?, i: Int) {}
        open fun getDefaultVideoPoster(): Bitmap? = null
        open fun onReceivedTitle(view: WebView?, title: String?) {}
        open fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean = false
        open fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean = false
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

    override fun onReceivedTitle(view: WebView?, title: String?) {
        stubs("onReceivedTitle").forEach { it.onReceivedTitle(view, title) }
        delegate?.onReceivedTitle(view, title)
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        if (stubs("onCreateWindow").any { it.onCreateWindow(view, isDialog, isUserGesture, resultMsg) }) return true
        return delegate?.onCreateWindow(view, isDialog, isUserGesture, resultMsg) ?: false
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        if (stubs("onShowFileChooser").any { it.onShowFileChooser(webView, filePathCallback, fileChooserParams) }) return true
        return delegate?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: false
    }
}
