/*
 * Routes a URL or scheme string to an in-app screen, the payment SDK, developer tools or the
 * system browser. handleSchema tries each route in a fixed order and stops at the first one that
 * takes the URL. The routes are registered handlers, devtool schemes, a scheme and host gate, the
 * scan interceptor, payment, Lynx, popup webview, SmartRouter and then HTTP handling. If none of
 * them matches, it opens an update page and returns false. ensure swaps the caller's context for
 * an activity where it can, and handlerHttp is the last stop for web URLs.
 */
package com.quasavex.assistantphone.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import app.common.constant.UrlWhitelist
import app.core.ChannelReader
import app.pay3.PayHelper
import app.pay3.PayObserver
import app.rn.router.RNRouterHandler
import app.rn.router.RouteHandler
import app.core2.TestModeManager
import app.devtools.HybridManager
import app.forum.action.ForumRequestUtil
import app.assistant.feature.forum.admin.ArticleInfoCallback
import app.url.AllowedUrlParser
import app.url.BbsUrls
import app.anim.CashierUtils
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.ies.stark.framework.HybridDevTool
import com.bytedance.lynx.hybrid.debug.LynxDevtoolWrapper
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.utils.isDebug
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.toplayer.main.tabs.store.StoreUtils
import com.bytedance.router.SmartRouter
import com.bytedance.ug.sdk.deeplink.DeepLinkApi
import com.quasavex.assistant.hybrid.core.ui.SparkPopActivity
import com.quasavex.assistantphone.ui.RouteFailWebViewActivity
import com.ss.android.anywheredoor_api.core.AnyDoorManager

class UriServiceImpl : IUriService {

    /**
     * handleSchema's gate also accepts URLs with this scheme.
     */
    override fun getHostSchema() = "pico8641"

    /**
     * handleSchema tries these handlers in list order, and the first whose openRnPage returns true
     * ends dispatch.
     */
    private val handlers: List<RouteHandler> = listOf(RNRouterHandler())

    /**
     * Prefers a FragmentActivity. A null context becomes the top activity, or the application if
     * there is none. A context that is not a FragmentActivity is replaced by the top activity when
     * one exists and is kept otherwise; for example, an application context with an activity on
     * top yields that activity.
     */
    private fun ensure(context: Context?): Context = if (context == null) {
        CashierUtils.getTopActivity() ?: LaunchApplication.sApplication
    } else {
        if (context !is FragmentActivity) {
            CashierUtils.getTopActivity() ?: context
        } else {
            context
        }
    }

    /**
     * Whitelisted URLs go to the in-app webview route and return true even when the uri is not
     * hierarchical and nothing opens. Other URLs go to an ACTION_VIEW intent, which returns false
     * only if starting it throws.
     */
    override fun handlerHttp(context: Context, url: String): Boolean {
        if (UrlWhitelist.isWhitelisted(url)) {
            val uri = Uri.parse(url)
            if (uri.isHierarchical) {
                val builder = SmartRouter.buildRoute(context, "//webview")
                    .withParam("url", url)
                // Copies each query parameter as a route param, with missing values as empty
                // strings. The "url" key is skipped so the full url set above is kept; for
                // example, ?title=a&url=b adds only title=a.
                val queryParams = uri.queryParameterNames.associateWith {
                    uri.getQueryParameter(it).orEmpty()
                }
                if (queryParams.isNotEmpty()) {
                    queryParams.forEach {
                        if (it.key != "url") {
                            builder.withParam(it.key, it.value)
                        }
                    }
                }
                builder.open()
            }
            return true
        }

        return try {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK lets the intent start from a context that is not an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(i)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Checks the URL passed to invoke against the whitelist; the constructor argument plays no
     * part in the result.
     */
    private class CanOpenInAssistantChecker(
        private val url: String
    ) : (String?) -> Boolean {
        override fun invoke(url: String?): Boolean {
            return UrlWhitelist.isWhitelisted(url)
        }
    }

    /**
     * Most steps below return at their first match, so moving a block changes which route wins for
     * a given URL.
     */
    override fun handleSchema(context: Context, url: String): Boolean {
        Logger.i(TAG, "handleSchema:$url")
        if (url.isNullOrEmpty()) return false
        var ctx = ensure(context)

        for (process in handlers) {
            Logger.d(TAG, "dispatching to ${process.javaClass.simpleName} <--- $url")
            // A handler that throws while checking or opening counts as not handling, and the loop
            // goes on to the next handler.
            val canHandle = runCatching {
                process.isRnUrl(url)
            }.onFailure {
                Logger.e(TAG, "Got error during check isCanHandle url = {$url} error = $it")
            }.getOrDefault(false)

            if (canHandle) {
                val handled = runCatching {
                    process.openRnPage(ctx, url)
                }.onFailure {
                    Logger.e(TAG, "Got error during handle url = {$url} error = $it")
                }.getOrDefault(false)

                if (handled) {

                    Logger.d(TAG, "handle by ${process.javaClass.simpleName} <--- $url")
                    return true
                }
            }
        }

        // Devtool schemes are acted on only in debug builds. URLs starting with "xdb" go to
        // HybridDevTool and remote_debug_lynx ones go to the Lynx devtool, and their result is
        // returned as it is.
        if (LaunchApplication.sApplication.isDebug() && (url.startsWith("xdb") || url.contains("//remote_debug_lynx"))) {
            if (context != null && url.isNotEmpty()) {
                HybridManager.init()
                return if (LaunchApplication.sApplication.isDebug()) {
                    if (url.startsWith("xdb")) {
                        HybridDevTool.handleSchema(url)
                    } else {
                        LynxDevtoolWrapper.triggerLynxDevtool(url)
                    }
                } else {
                    false
                }
            } else {
                return false
            }
        }

        try {
            val uri = Uri.parse(url)
            if (!(url.startsWith("//assistant_local") || url.startsWith("//assistant") || url.startsWith("//share.vendor.example") || url.startsWith("//anydoor.example") || url.startsWith("//open_screen") || uri.scheme == "http" || uri.scheme == "https" || uri.scheme == "pico8641" || uri.scheme == "sslocal")) {
                return false
            }
            val host = uri.host
            if (host.isNullOrEmpty()) {
                return false
            }
        } catch (e: Throwable) {
            // A failed check leaves the url to the remaining handlers
        }
        // In local-test channels the scan interceptor looks at the URL first, and a missing
        // service counts as not handled.
        if (ChannelReader.ChannelHolder.INSTANCE.isLocalTest()) {
            val anyDoorService = AnyDoorManager.getAnyDoorService()
            val handled = anyDoorService?.interceptScanResult(
                ctx.applicationContext,
                url
            ) ?: false
            if (handled) {
                return true
            }
        }
        if (PayHelper.isGaltaNorScheme(url)) {
            if (url.isNotEmpty() && PayHelper.isGaltaNorScheme(url)) {
                // The SDK is given app id, device id, channel and install id as risk params, login
                // cookies and an observer before it opens the scheme.
                TTCJPayUtils.getInstance()
                    .setContext(ctx)
                    .setAid(AppInfo.getInstatnce().aid)
                    .setDid(AppLog.getDid())
                    .setRiskInfoParams(hashMapOf<String, String>().apply {
                        put("channel", AppInfo.getInstatnce().channel)
                        put("iid", AppLog.getIid())
                    })
                    .setLoginToken(fetchSpecifiedDomainCookies("https://security.sdk.example/")?.also {
                        if (!it.containsKey("tp_tt_aid")) {
                            it["tp_tt_aid"] = AppInfo.getInstatnce().aid
                        }
                    })
                    .setObserver(
                        PayObserver()
                    )
                    .openH5ByScheme(url)
                return true
            }
            return false
        }
        if (HybridManager.isLynxRouteUrl(url)) {
            // Store params are appended to the Lynx URL, and the result of openSchema is returned.
            return HybridManager.openSchema(ctx, StoreUtils.appendStoreParams(url))
        }
        val canOpenInAssistantChecker = CanOpenInAssistantChecker(url)
        val uri = Uri.parse(url)
        // Only webview_popup URLs whose "url" query passes the whitelist get true here. Any other
        // URL leaves null or false, and routing goes on.
        val canOpenInAssistant =
            if (uri.isHierarchical && uri.host == "webview_popup") canOpenInAssistantChecker(
                uri.getQueryParameter(
                    "url"
                )
            ) else null
        if (canOpenInAssistant == true) {
            val sparkContext = SparkContext().withUrl(url)
            val intent = Intent(ctx, SparkPopActivity::class.java)
            // The SparkContext is kept in the transfer station, and only its container id travels
            // in the intent, so the popup must look it up by that id.
            SparkContextTransferStation.saveSparkContext(sparkContext)
            intent.putExtra(
                "SparkContextContainerId",
                sparkContext.containerId
            )
            ctx.startActivity(intent)
            return true
        }

        if (SmartRouter.canOpen(url)) {
            try {
                val uri = Uri.parse(url)
                if (uri != null && uri.isHierarchical) {
                    val host = uri.host
                    // Routes with no host or a share host fall through. Others open only when
                    // their "url" query is absent or whitelisted.
                    val hostCheck = host == null || host.startsWith("share.vendor.example")
                    if (!hostCheck) {
                        val expandedUrl = uri.getQueryParameter("url")
                        if (expandedUrl == null || UrlWhitelist.isWhitelisted(expandedUrl)) {
                            SmartRouter.buildRoute(ctx, url).open()
                            return true
                        }
                    }
                }
            } catch (e: Throwable) {
                // A failed route falls back to the http handling below
            }
        }

        // HTTP URLs always return from this block, trying forum details, then post ids, then share
        // zlinks, then handlerHttp.
        if (url.startsWith("http")) {
            if (handleForumDetails(
                    ctx,
                    url
                )) return true
            if (!TextUtils.isEmpty(url) && !url.contains("/edit/post")) {
                // A post id, or failing that a details id, turns the URL into the forum post URL,
                // which handlerHttp then opens.
                var cheId = AllowedUrlParser.extractPostId(url)
                if (TextUtils.isEmpty(cheId)) {
                    cheId = AllowedUrlParser.extractDetailsId(url)
                }
                if (!TextUtils.isEmpty(cheId)) {
                    return handlerHttp(
                        ctx,
                        BbsUrls.buildPostUrl(cheId)
                    )
                }
            }
            try {
                val uri = Uri.parse(url)
                // Zlinks on the share host go to the system through ACTION_VIEW instead of the
                // in-app webview.
                if (uri?.host == "share.vendor.example" && DeepLinkApi.isZLink(uri)) {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ctx.startActivity(i)
                    return true
                }
            } catch (ignore: Throwable) {
                // Not a share link, handled as plain http below
            }
            return handlerHttp(ctx, url)
        }

        // A URL that reaches this point opens an update page, the staging one when the test flag
        // is set, and the method returns false.
        if (TestModeManager.updateBoeFlag()) {
            RouteFailWebViewActivity.startIfWebUrl(
                ctx ?: LaunchApplication.sApplication,
                "http://staging.internal.example/update"
            )
        } else {
            RouteFailWebViewActivity.startIfWebUrl(
                ctx ?: LaunchApplication.sApplication,
                "https://h5.vendor.example/update"
            )
        }
        return false
    }

    // Opens forum detail pages once the article info for the id parameter is requested
    private fun handleForumDetails(context: Context, url: String): Boolean {
        if (!TextUtils.isEmpty(url) && !url.contains("/edit/post")) {
            val uri = try {
                Uri.parse(url)
            } catch (e: Exception) {
                return false
            }
            // Needs a vendor.example host other than the share host and "details" somewhere in the
            // url.
            if (uri != null && uri.host != "share.vendor.example" && uri.host.contains("vendor.example") && url.contains("details")) {
                // Forum links carry the id in the query or in the fragment ("/h5/#/details?id=7").
                val articleId = uri.getQueryParameter("id")
                    ?: uri.fragment?.let { Uri.parse(it).getQueryParameter("id") }
                if (!articleId.isNullOrEmpty()) {
                    // Returns true once the request is sent, and the callback receives the url,
                    // the id and the context.
                    ForumRequestUtil.loadArticleInfo(articleId, ArticleInfoCallback(url, articleId, context))
                    return true
                }
            }
        }
        return false
    }

    // Parses the cookies stored for the given domain into a name-value map
    private fun fetchSpecifiedDomainCookies(domain: String): HashMap<String, String>? {
        val cookie = CookieManager.getInstance().getCookie(domain)
        if (cookie.isNullOrEmpty()) {
            return null
        }
        val cookies = HashMap<String, String>()
        // Cookie text "a=1; b=x=y; c" gives a=1 and b=x=y; "c" has no "=" and is dropped, and the
        // limit of 2 keeps later "=" signs in the value.
        val items = cookie.trim { it <= ' ' }.split(";").toTypedArray()
        for (item in items) {
            if (item.isNullOrEmpty()) {
                continue
            }
            val pair = item.trim { it <= ' ' }.split("=", limit = 2).toTypedArray()
            if (pair.size == 2) {
                cookies[pair[0].trim { it <= ' ' }] = pair[1].trim { it <= ' ' }
            }
        }
        return cookies
    }

    companion object {
        private const val TAG = "UriServiceImpl"
    }
}
