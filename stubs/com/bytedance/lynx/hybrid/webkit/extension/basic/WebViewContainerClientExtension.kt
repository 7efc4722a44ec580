// Stand-in for the web container's client extension slot an app fills with its own WebViewClient listeners.
package com.bytedance.lynx.hybrid.webkit.extension.basic

import com.bytedance.hybrid.web.extension.AbsExtension
import com.bytedance.hybrid.web.extension.core.webview.client.WebViewContainerClient

abstract class WebViewContainerClientExtension : AbsExtension<WebViewContainerClient>() {
    override fun onCreateExtendable(helper: CreateHelper?) {}
}
