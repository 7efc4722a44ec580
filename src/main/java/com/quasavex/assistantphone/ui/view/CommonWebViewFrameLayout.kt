/*
 * Hosts a WebView together with an error view and a pull-to-refresh container, and serves as both
 * the JS bridge host and the decorator callback target for hybrid pages. onFinishInflate finds the
 * child views, configures web settings, builds an extended user-agent string and installs a
 * schema-aware WebViewClient and a WebChromeClient. Both clients report titles, page info and load
 * completion back through the listener fields. Attaching to a window registers a bridge module
 * built around this layout and detaching unregisters it, so the WebView must be inflated before
 * attach. A main-frame host-lookup failure loads a blank page, shows the error layout and sets
 * needClearHistory, which the next history update consumes.
 */
package com.quasavex.assistantphone.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.quasavex.assistant.hybrid.ui.PicoWebView
import com.quasavex.assistant.ui.widget.LoadingPopup
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.CommonWebViewActivity
import com.quasavex.assistantphone.ui.WebActivity
import app.bridge.module.JsbViewModule
import app.bridge.module.WebBridgeHost
import app.hybrid.webview.schema.SchemaWebViewClient
import app.hybrid.webview.schema.WebViewDecoratorCallbacks
import com.blankj.utilcode.util.RegexUtils
import app.url.AllowedUrlParser
import app.url.BbsUrls
import app.assistant.ui.web.ScrollLogListener
import app.assistant.ui.web.WebViewRefreshListener

/**
 * The JavaScript-interface suppression covers setChromeClient, which exposes this layout to page
 * scripts under the name androidObject.
 */
@SuppressLint("AddJavascriptInterface", "CheckResult")
class CommonWebViewFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    WebBridgeHost, WebViewDecoratorCallbacks {

    companion object {
        private const val TAG = "CommonWebViewFrameLayout"
    }

    /**
     * Application context used for URL routing and for popup windows; because it is not an
     * Activity, every intent started through it in shouldOverrideUrlLoading adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private var appContext: Context? = null

    /**
     * Null until onFinishInflate finds R.id.common_webview; onDetachedFromWindow dereferences it
     * with !! whenever a bridge handler exists.
     */
    private var webView: WebView? = null

    /**
     * Only ever set visible in this class, on a main-frame host-lookup failure; the property is
     * public so other code can change it.
     */
    var errorLayout: RelativeLayout? = null

    private var refreshLayout: SwipeRefreshLayout? = null

    private var jsBridgeHandler: JsbViewModule? = null

    /**
     * One-shot flag: set after the error path loads about:blank, then consumed by
     * doUpdateVisitedHistory, which clears the back stack so the user cannot go back past the
     * error page.
     */
    var needClearHistory = false

    private var pageLoadListener: PicoWebView.PageListener? = null

    private var onPageChangedListener: PageChangeListener? = null

    private var loadingPopup: LoadingPopup? = null

    /**
     * The WebView's default user-agent as read during onFinishInflate; it stays empty until then.
     */
    private var userAgent: String = ""

    /**
     * The default user-agent with the app name, version, OS release and package appended; it is
     * composed in onFinishInflate.
     */
    var appUserAgent: String = ""


    override fun getWebView(): WebView? {
        return webView
    }

    init {
        appContext = context.applicationContext

    }

    fun setPageLoadListener(listener: PicoWebView.PageListener?) {
        pageLoadListener = listener
    }

    fun setOnPageChangedListener(listener: PageChangeListener?) {
        onPageChangedListener = listener
    }

    /**
     * The popup is created lazily and only when the context is an Activity; with any other context
     * loadingPopup stays null and both branches are skipped.
     */
    override fun setLoadingVisible(isVisible: Boolean) {
        if (loadingPopup == null && context is Activity) {
            loadingPopup = LoadingPopup(context)
        }
        loadingPopup?.apply {
            if (isVisible && !g()) {
                E()
            } else if (!isVisible) {
                d(true)
            }
        }
    }

    /**
     * Acts only when hosted by CommonWebViewActivity; with any other context the call does
     * nothing.
     */
    override fun hideNavBar() {
        // H5页面隐藏导航栏
        (context as? CommonWebViewActivity)?.apply {
            backPressedHandled = true
            actionBarContainer?.visibility = GONE
            applyWindowStyle(true)
        }

    }

    @Suppress("UNUSED_PARAMETER")
    override fun setCanGoBack(canGoBack: Boolean?) {
    }

    /**
     * Only ends a pending pull-to-refresh; the page itself is left as it is.
     */
    override fun dismiss() {
        refreshLayout?.finishRefresh()
    }

    /**
     * Passes bridge-reported state through unchanged; questionBankId arrives at the listener as
     * its type parameter.
     */
    override fun updateState(title: String?, url: String?, description: String?, backState: Boolean?, status: String?, questionBankId: Int?) {
        onPageChangedListener?.onPageInfo(title, url, description, backState, status, questionBankId)
    }

    /**
     * A new JsbViewModule is created on every attach, so re-attaching replaces the handler that
     * onDetachedFromWindow will later unregister.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        webView?.let {
            JsBridgeManager.delegateJavaScriptInterface(it, null)
        }
        jsBridgeHandler = JsbViewModule(this)
        webView?.let { JsBridgeManager.registerJsBridgeWithWebView(jsBridgeHandler!!, it) }
    }

    /**
     * Called by the script injected in onPageFinished through the androidObject interface; it only
     * logs the meta description. Android runs JavaScript interface calls off the UI thread.
     */
    @JavascriptInterface
    fun onDescription(description: String?) {
        Logger.i(TAG, "onDescription: $description")
    }

    /**
     * Unregisters the same handler instance that the most recent attach created.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        jsBridgeHandler?.let {
            JsBridgeManager.unregisterJsBridgeWithWebView(
                it,
                webView!!
            )
        }
    }

    /**
     * The settings block runs only if the WebView child is found.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        errorLayout = findViewById(R.id.net_error_w)
        refreshLayout = findViewById(R.id.swipe_refresh_layout)
        webView = findViewById(R.id.common_webview)
        webView?.apply {
            settings.run {
                // Compatibility mode lets HTTPS pages load some HTTP subresources.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // Every load goes to the network, so an offline load reaches onReceivedError
                // instead of being served from cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                setJavaScriptEnabled(true)
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                loadsImagesAutomatically = true
                loadWithOverviewMode = true
                useWideViewPort = true
                // Captures the default user-agent before anything changes it, e.g. "<default UA>
                // AppName/quasavex_assisstance AppVersion/<versionName> SystemType/Android
                // OSVersion/<release> com.quasavex.assistantphone".
                this@CommonWebViewFrameLayout.userAgent = userAgentString
                appUserAgent =
                    "${this@CommonWebViewFrameLayout.userAgent} AppName/quasavex_assisstance AppVersion/${AppInfo.getInstatnce().versionName} SystemType/Android OSVersion/${Build.VERSION.RELEASE} com.quasavex.assistantphone"

                // Fixes page text at 100 percent regardless of the system font scale.
                textZoom = 100
                // 多窗口需配合WebChromeClient.onCreateWindow使用
                setSupportMultipleWindows(true)
                //保证内容渲染优先级
                setRenderPriority(WebSettings.RenderPriority.HIGH)
            }
            // Inside apply, this is the WebView, so the WebView itself is passed to the layout's
            // own client-installing methods.
            setWebViewClient(this)
            setChromeClient(this)
        }
        webView?.setOnScrollChangeListener(ScrollLogListener.INSTANCE)
        refreshLayout?.setEnableLoadMore(false)
        // Load-more is disabled; refreshing is delegated to WebViewRefreshListener, and page
        // finish, page error and dismiss all call finishRefresh to end it.
        refreshLayout?.setOnRefreshListener(WebViewRefreshListener(this))
        PicoWebView.showDebugLabel(this)
    }

    private fun setChromeClient(webView: WebView) {
        val chromeClient = object : WebChromeClient() {
            // A window.close() from the page finishes the hosting Activity, when there is one.
            override fun onCloseWindow(window: WebView) {
                super.onCloseWindow(window)
                Logger.i(TAG, "onCloseWindow() ")
                (context as? Activity)?.finish()

            }

            override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
                Logger.i(TAG, "onConsoleMessage:\n${message?.message()}")
                return super.onConsoleMessage(message)
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Because multiple windows are enabled, a new-window request gets a
                // PicoWebView.TempWebView through the transport; returning true tells WebView that
                // a window was supplied.
                val transport = resultMsg?.obj as WebView.WebViewTransport
                transport.setWebView(PicoWebView.TempWebView(appContext!!))
                resultMsg.sendToTarget()
                return true
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Location is granted only to allowed hosts; passing retain=false means the
                // decision is not remembered, so each request asks again.
                val allowed = origin != null && AllowedUrlParser.isAllowedHost(origin)
                callback?.invoke(origin, allowed, false)
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                super.onPermissionRequest(request)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Logger.i(TAG, "onProgressChanged: ${view?.url}")
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                val currentUrl = view?.url
                Logger.i(TAG, "收到title，当前页面是 $title\n$currentUrl")

                // Keeps the text before the pipe minus one character (the expected space): "Home |
                // Site" has the pipe at index 5, so the substring is 0..4, giving "Home"; with
                // "A|B" the end index is 0 and the result is empty.
                if (title?.contains("|") == true) {
                    val finalTitle = title.substring(0, (title.indexOf("|") - 1).coerceAtLeast(0))
                    onPageChangedListener?.onTitleChanged(finalTitle)
                }
                // Ignores titles that are empty, look like a host with an optional scheme and port
                // followed by a slash (e.g. "example.com/"), look like a query string, or contain
                // about:blank. Any other title, including one trimmed above, is passed to
                // onUrlChanged with isFromChrome true.
                if (
                    title.isNullOrEmpty() ||
                    RegexUtils.isMatch("^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z0-9]{2,6}(:[0-9]+)*(/)", title) ||
                    RegexUtils.isMatch("^([\\w.]*[\\?]{1})([\\w]*=[\\w]*&{0,1})*", title) ||
                    title?.contains("about:blank") == true
                ) {
                    Logger.w(TAG, "onReceivedTitle# Title is url or null,ignore!")
                } else {
                    onPageChangedListener?.onUrlChanged(title, true)
                }
            }

            override fun onReceivedTouchIconUrl(
                view: WebView?,
                url: String?,
                precomposed: Boolean
            ) {
                super.onReceivedTouchIconUrl(view, url, precomposed)
                Logger.i(TAG, "onReceivedTouchIconUrl: $url")
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                return true
            }
        }
        // Registered in the same setup step as the chrome client, so the onPageFinished script can
        // reach onDescription.
        webView.addJavascriptInterface(this, "androidObject")
        webView.webChromeClient = chromeClient
    }

    fun setWebViewClient(webView: WebView) {
        // SchemaWebViewClient receives this layout as its callbacks, so its handling reaches the
        // decorator methods above.
        webView.webViewClient = object : SchemaWebViewClient(this) {

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only a main-frame DNS failure switches to the error state; subresource errors
                // and other error codes only end the refresh.
                super.onReceivedError(view, request, error)
                val failingUrl = request?.url.toString()
                if (request?.isForMainFrame == true && error?.errorCode == ERROR_HOST_LOOKUP) {
                    Logger.i(TAG, "onReceivedError: $failingUrl")
                    // about:blank is loaded before the flag is set, so the history update caused
                    // by this load is the one that clears the back stack.
                    view?.loadUrl("about:blank")
                    needClearHistory = true
                    errorLayout?.visibility = VISIBLE
                }
                refreshLayout?.finishRefresh()
            }

            override fun doUpdateVisitedHistory(
                view: WebView?,
                url: String?,
                isReload: Boolean
            ) {
                super.doUpdateVisitedHistory(view, url, isReload)
                Logger.i(TAG, "doUpdateVisitedHistory# $url")
                // The flag is cleared once consumed, so later navigations keep their history.
                if (needClearHistory) {
                    Logger.i(TAG, "doUpdateVisitedHistory# 清除历史纪录")
                    view?.clearHistory()
                    needClearHistory = false
                }

            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                Logger.i(TAG, "shouldOverrideUrlLoading: $url")
                // Routing: http(s) links to "share.example" open as ACTION_VIEW limited to this
                // app's package; allowed hosts load in place; other web links open a new
                // WebActivity with a "url" extra; every other scheme goes to the system. Returning
                // true stops WebView's own loading; if starting an activity throws, false lets
                // WebView try the URL itself.
                return try {
                    when {
                        url?.startsWith("http:") == true ||
                                url?.startsWith("https:") == true -> {
                            if (BbsUrls.getUrlHost(url) == "share.example") {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                intent.setPackage(appContext?.packageName)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                appContext?.startActivity(intent)
                            } else {
                                if (AllowedUrlParser.isAllowedHost(url)) {
                                    view?.loadUrl(url)
                                } else {
                                    val intent =
                                        Intent(appContext, WebActivity::class.java)
                                    intent.putExtra("url", url)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    appContext?.startActivity(intent)
                                }
                            }
                        }
                        else -> {

                            // 其他协议的链接交由系统打开
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            appContext?.startActivity(intent)
                        }
                    }
                    true
                } catch (e: Exception) {
                    Logger.w(TAG, "shouldOverrideUrlLoading: open failed for $url, ${e.message}")
                    false
                }

            }

            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                setLoading(false)
                // The injected script reads the content of the description meta tag, or an empty
                // string, and sends it to onDescription; it needs the androidObject interface
                // registered in setChromeClient.
                view?.loadUrl(
                    "javascript:" +
                            """function getDescription() {
    var description = document.querySelector('meta[name=\"description\"]');
    if (description != null) {
        return description.getAttribute('content');
    }
    return ""
}
window.androidObject.onDescription(getDescription());"""
                )
                Logger.i(TAG, "onPageFinished: $url")
                // The listener is notified after the script is queued, and the refresh is ended
                // last.
                pageLoadListener?.onPageLoaded(url)
                refreshLayout?.finishRefresh()
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                setLoading(true)
                Logger.i(TAG, "onPageStarted: $url")
            }
        }
    }

    fun setLoading(loadingVisible: Boolean) {
    }

    /**
     * Implemented by the host screen: onTitleChanged gets pipe-trimmed titles, onUrlChanged gets
     * page titles that passed the URL filter, and onPageInfo gets bridge state from updateState.
     */
    interface PageChangeListener {
        fun onTitleChanged(title: String?)
        fun onUrlChanged(url: String?, isFromChrome: Boolean)
        fun onPageInfo(title: String?, url: String?, description: String?, backState: Boolean?, status: String?, type: Int?)
    }
}
