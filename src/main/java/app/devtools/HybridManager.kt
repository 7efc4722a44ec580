package app.devtools

import android.content.Context
import android.net.Uri
import com.bytedance.hybrid.spark.Spark
import com.bytedance.hybrid.spark.SparkContext

/**
 * Opens the app's Lynx pages (schemas of the form scheme://lynxview_page?surl=…) and its web page routes
 * (scheme://webview_page?url=…) in the Spark container.
 */
object HybridManager {
    private const val LYNX_HOST = "lynxview_page"
    private const val WEB_HOST = "webview_page"
    private var initialized = false

    /** Prepares the Spark container once, before the first page. */
    @JvmStatic
    @Synchronized
    fun init() {
        if (!initialized) {
            Spark.registerSparkBridgeIfNeed()
            initialized = true
        }
    }

    @JvmStatic
    fun isLynxSchema(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val uri = Uri.parse(url)
        return uri.isHierarchical && uri.host == LYNX_HOST && !uri.getQueryParameter("surl").isNullOrEmpty()
    }

    /** A hybrid page route: a Lynx schema, or a web page (scheme://webview_page?url=…) for the Spark container. */
    @JvmStatic
    fun isLynxRouteUrl(url: String?): Boolean = isLynxSchema(url) || isWebPageSchema(url)

    private fun isWebPageSchema(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val uri = Uri.parse(url)
        return uri.isHierarchical && uri.host == WEB_HOST && !uri.getQueryParameter("url").isNullOrEmpty()
    }

    @JvmStatic
    fun openLynxPage(context: Context, url: String): Boolean {
        if (!isLynxSchema(url)) return false
        init()
        return Spark.build(context, SparkContext().withUrl(url)).navigate()
    }

    @JvmStatic
    fun openSchema(context: Context, url: String): Boolean {
        if (!isLynxRouteUrl(url)) return false
        init()
        return Spark.build(context, SparkContext().withUrl(url)).navigate()
    }
}
