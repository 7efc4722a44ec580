// Stand-in for the web container's chrome-client extension slot an app fills with its own WebChromeClient listeners.
package com.bytedance.lynx.hybrid.webkit.extension.basic

import com.bytedance.hybrid.web.extension.AbsExtension
import com.bytedance.hybrid.web.extension.core.webview.client.WebChromeContainerClient

abstract class WebChromeContainerClientExtension : AbsExtension<WebChromeContainerClient>() {
    override fun onCreateExtendable(helper: CreateHelper?) {}
}
