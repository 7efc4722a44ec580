/*
 * Drives a loading indicator from the show_loading query parameter of pages that a WebView loads.
 * A page start may show it, a page finish hides it, and an error hides it too. Errors are acted on
 * only when the failing URL equals showLoadingUrl, which holds the last URL recorded by a start or
 * finish whose show_loading was present and not 0.
 */
package app.hybrid.webview.schema

import androidx.annotation.MainThread
import app.utils.getQueryParam
import com.bytedance.android.standard.tools.logging.Logger

class SchemaLoadingDecorator(private val listener: LoadingCallback?) {
    var isDisabled: Boolean = false
    // Loading is only shown for the first page start
    var awaitingSchemaLoad = true
    private var showLoadingUrl: String? = null

    fun onPageStarted(url: String) {
        Logger.d(TAG, "onPageStarted url=$url")

        // This early return leaves awaitingSchemaLoad true, so the first page start that passes
        // these checks still counts as the first.
        if (isDisabled || listener == null) return

        when (url.getQueryParam("show_loading")) {
            null, "0" -> Unit
            else -> {
                try {
                    showLoadingUrl = url
                    // Showing needs the literal text show_loading=1 in the URL, so show_loading=2
                    // records the URL but shows nothing.
                    if (url.contains(SHOW_LOADING_TRUE_PARAM) && awaitingSchemaLoad) {
                        listener.setLoadingVisible(true)
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, "onPageStarted loadingBySchema true e=$e")
                }
            }
        }

        if (awaitingSchemaLoad) awaitingSchemaLoad = false
    }

    fun onPageFinished(url: String) {
        if (isDisabled || listener == null) return
        when (url.getQueryParam("show_loading")) {
            null, "0" -> Unit
            else -> {
                try {
                    // Hiding does not check awaitingSchemaLoad, so any finished page with
                    // show_loading present and not 0 hides the indicator.
                    showLoadingUrl = url
                    listener.setLoadingVisible(false)
                } catch (e: Exception) {
                    Logger.e(TAG, "onPageStarted loadingBySchema true e=$e")
                }
            }
        }

    }

    @MainThread
    fun handleErrorUrl(failingUrl: String?) {
        Logger.d(TAG, "onReceivedError url=$failingUrl")
        Logger.d(TAG, "onReceivedError showLoadingUrl=$showLoadingUrl")
        if (isDisabled) return
        if (showLoadingUrl != failingUrl) return // 如果请求失败的不是透传 show_loading 的 url 不走生命周期

        when (failingUrl?.getQueryParam("show_loading")) {
            null, "0" -> Unit
            else -> {
                try {
                    listener?.setLoadingVisible(false)
                    showLoadingUrl = null
                } catch (e: Exception) {
                    Logger.e(TAG, "onReceivedError loadingBySchema false e=$e")
                }
            }
        }
    }

    interface LoadingCallback {
        fun setLoadingVisible(visible: Boolean)
    }

    companion object {
        private const val TAG = "SchemaLoadingDecorator"
        private const val SHOW_LOADING_TRUE_PARAM = "show_loading=1"
    }
}
