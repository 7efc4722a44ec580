/*
 * Router interceptor that sends //webview routes to //spark_webview. matchInterceptRules filters,
 * and onInterceptRoute rewrites any intent it gets without checking.
 */
package app.hybrid.router

import android.content.Context
import com.bytedance.router.RouteIntent
import com.bytedance.router.interceptor.IInterceptor

class SparkWebviewInterceptor(context: Context) : IInterceptor {
    // Redirects "//webview" routes to the spark webview unless the target URL is blacklisted.
    override fun matchInterceptRules(routeIntent: RouteIntent): Boolean {
        val url = routeIntent.url
        if (url == "//webview") {
            val targetUrl = routeIntent.extra?.getStringExtra("url")
            // The return inside let exits the method directly. The elvis false applies only when
            // the extra or its url is missing.
            return targetUrl?.let {
                return !WebUrlChecker.isBlacklisted(it)
            } ?: false
        }
        return false
    }

    override fun onInterceptRoute(context: Context, routeIntent: RouteIntent): Boolean {
        routeIntent.url = "//spark_webview"
        return false
    }
}
