/*
 * Fills placeholders in a shared JavaScript template and runs it in a given WebView. The template
 * lives in this singleton. It stays empty, and injection does nothing, until
 * setAutoHideLoadingScript supplies one. Each injection edits a local copy.
 */
package com.bytedance.hybrid.spark.page

import android.annotation.SuppressLint
import android.webkit.WebView
import org.json.JSONObject

internal object WebViewAutoHideLoadingScriptImpl {
    /**
     * Shared by all callers, and each set call replaces it entirely.
     */
    private var autoHideLoadingScript = ""

    fun setAutoHideLoadingScript(script: String) {
        autoHideLoadingScript = script
    }

    @SuppressLint("[ByDesign3.3]AvoidContentOrFileExecuteJS")
    fun addAutoHideLoadingScriptInWebView(
        webView: WebView?,
        duration: Int?,
        extraInfo: Map<String, Any>?,
        navigationStartTime: Long?
    ) {
        if (webView == null) return
        var localScript = autoHideLoadingScript
        if (localScript.isNotEmpty()) {
            // If duration is null, the LIMIT_TIME placeholder is left in the script.
            if (localScript.contains("/** LIMIT_TIME **/") && duration != null) {
                localScript = localScript.replace("/** LIMIT_TIME **/", duration.toString())
            }
            if (localScript.contains("/** START_TIME **/")) {
                // A null navigationStartTime is written as the text null.
                localScript = localScript.replace("/** START_TIME **/", navigationStartTime.toString())
            }
            // The placeholder's surrounding double quotes are replaced too, so {"a":1} becomes the
            // string literal "{\"a\":1}".
            if (localScript.contains("\"/** EXTRA_INFO **/\"")) {
                val realExtraInfo = extraInfo ?: HashMap<String, Any>()
                // If building the JSON fails, the EXTRA_INFO placeholder stays unreplaced and the
                // script still runs.
                try {
                    val jsonObject = JSONObject()
                    for ((key, value) in realExtraInfo) {
                        jsonObject.put(key, value)
                    }
                    localScript = localScript.replace("\"/** EXTRA_INFO **/\"", JSONObject.quote(jsonObject.toString()))
                } catch (e: Throwable) { }
            }
            webView.settings?.javaScriptEnabled = true
            webView.evaluateJavascript(localScript, null)
        }
    }
}
