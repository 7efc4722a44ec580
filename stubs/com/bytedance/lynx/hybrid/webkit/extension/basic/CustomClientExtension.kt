// Stand-in for the web container's custom-client extension: binds an app's client extensions to the container's clients.
package com.bytedance.lynx.hybrid.webkit.extension.basic

import com.bytedance.hybrid.web.extension.AbsExtension
import com.bytedance.hybrid.web.extension.core.webview.WebViewContainer

abstract class CustomClientExtension : AbsExtension<WebViewContainer>() {
    abstract fun getMWebViewContainerClientExtension(): WebViewContainerClientExtension

    abstract fun getMWebChromeContainerClientExtension(): WebChromeContainerClientExtension

    override fun onCreateExtendable(helper: CreateHelper?) {
        helper?.bindExtension(extendable.extendableWebViewClient, getMWebViewContainerClientExtension())
        helper?.bindExtension(extendable.extendableWebChromeClient, getMWebChromeContainerClientExtension())
    }
}
