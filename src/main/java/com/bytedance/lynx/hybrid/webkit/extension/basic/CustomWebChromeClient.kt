/*
 * Open chrome-client listener stub whose getExtension returns customExtension, which must be
 * assigned first or Kotlin throws UninitializedPropertyAccessException.
 */
package com.bytedance.lynx.hybrid.webkit.extension.basic

import com.bytedance.hybrid.web.extension.AbsExtension
import com.bytedance.hybrid.web.extension.core.webview.client.WebChromeContainerClient

open class CustomWebChromeClient : WebChromeContainerClient.ListenerStub() {
    lateinit var customExtension: AbsExtension<WebChromeContainerClient>
    override fun getExtension(): AbsExtension<WebChromeContainerClient> {
        return customExtension
    }
}
