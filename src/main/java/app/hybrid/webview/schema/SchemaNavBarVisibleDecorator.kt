/*
 * Hides the navigation bar through the callback when a starting page's URL has hide_nav_bar equal
 * to 1. Exceptions from the callback are logged and dropped.
 */
package app.hybrid.webview.schema

import app.utils.getQueryParam
import com.bytedance.android.standard.tools.logging.Logger

class SchemaNavBarVisibleDecorator(private val callback: NavBarCallback?) {
    var isDisabled: Boolean = false

    fun onPageStarted(url: String) {
        Logger.d(TAG, "url=$url")
        if (isDisabled || callback == null) return
        // Any other value, or a missing parameter, leaves the bar untouched.
        if ("1" == url.getQueryParam("hide_nav_bar")) {
            try {
                Logger.d(TAG, "onPageStarted goneStatusBarAndTitleBar")
                callback.hideNavBar()
            } catch (e: Exception) {
                Logger.e(TAG, "onPageStarted setNavBarGone error e = $e")
            }
        }
    }

    interface NavBarCallback {
        fun hideNavBar()
    }

    companion object {
        private const val TAG = "SchemaNavBarVisibleDecorator"
    }
}
