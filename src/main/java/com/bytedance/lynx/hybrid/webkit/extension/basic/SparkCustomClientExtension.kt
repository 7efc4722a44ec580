/*
 * Concrete CustomClientExtension that supplies one anonymous WebViewContainerClientExtension and
 * one WebChromeContainerClientExtension, both with empty bodies; each getter returns the same
 * instance on every call, and members overridden inside those object bodies change the supplied
 * clients.
 */
package com.bytedance.lynx.hybrid.webkit.extension.basic

/**
 * Description: 自定义WebViewClient扩展，如需定制其他端提供的WebViewClient或WebChromeClient，覆盖自定义
 **/
class SparkCustomClientExtension : CustomClientExtension() {

    // 自定义WebViewClient
    private val mWebViewContainerClientExtension =
        object : WebViewContainerClientExtension() {

        }
    // 自定义WebChromeClient
    private val mWebChromeContainerClientExtension =
        object : WebChromeContainerClientExtension() {

        }

    override fun getMWebViewContainerClientExtension(): WebViewContainerClientExtension {
        return mWebViewContainerClientExtension
    }

    override fun getMWebChromeContainerClientExtension(): WebChromeContainerClientExtension {
        return mWebChromeContainerClientExtension
    }
}
