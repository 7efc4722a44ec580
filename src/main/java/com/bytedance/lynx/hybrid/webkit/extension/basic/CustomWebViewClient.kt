/*
 * Page-client counterpart of CustomWebChromeClient: getExtension returns customExtension, which
 * must be set before the first call to avoid UninitializedPropertyAccessException.
 */
package com.bytedance.lynx.hybrid.webkit.extension.basic

import com.bytedance.hybrid.web.extension.AbsExtension
import com.bytedance.hybrid.web.extension.core.webview.client.WebViewContainerClient

open class CustomWebViewClient : WebViewContainerClient.ListenerStub() {
    lateinit var customExtension: AbsExtension<WebViewContainerClient>
    override fun getExtension(): AbsExtension<WebViewContainerClient> {
        return customExtension
    }
}
