// Stand-in for the hybrid kit's base info: the app's facts, handed to every page as global props, and the
// app-wide web hooks (common url params, web settings, url overriding).
package com.bytedance.lynx.hybrid.base

import android.webkit.WebSettings
import android.webkit.WebView

open class BaseInfoConfig(
    val region: String,
    val appId: String,
    val appVersion: String,
    val did: String,
    val isDebug: Boolean
) : LinkedHashMap<String, Any>() {
    init {
        put("region", region)
        put("appId", appId)
        put("appVersion", appVersion)
        put("did", did)
        put("debug", isDebug)
    }

    open fun applyAppendCommonParamsUrl(url: String): String = url

    open fun applyGlobalSettings(settings: WebSettings, webView: WebView) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    open fun applyCommonShouldOverrideUrl(view: WebView?, url: String?): Boolean = false
}
