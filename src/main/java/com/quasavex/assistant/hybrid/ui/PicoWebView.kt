/*
 * Hosts a configured Android WebView inside an inflated layout that also holds pull-to-refresh, a
 * no-network placeholder and an error page, and ties it to several JS bridge modules and a
 * JavaScript interface named androidObject. Construction inflates and binds the views, sets
 * WebView settings and clients, then registers bridge modules and JS events; destroy() reverses
 * the registrations, tears the WebView down and nulls webView. Loads go through loadUrl, which
 * records pendingUrl for retry and chooses user agent and headers, while the client routes clicked
 * links to this view, other screens or system intents. Page script calls the @JavascriptInterface
 * methods, and onActivityResult returns picked or captured images to the file chooser or the media
 * bridge.
 */
package com.quasavex.assistant.hybrid.ui

import app.bridge.download.CommonWebModule
import app.bridge.stargate.StargateBridgeModule
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.mpaas.activity.ActivityStack
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.config.IPicoAppInfo
import com.bytedance.quasavex.apilayer.login.LoginFlowListener
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.quasavex.design.view.PlaceHolder
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.auth.JSAuthenticateModuleImpl
import com.bytedance.sdk.bridge.model.BridgeResult
import com.google.gson.Gson
import com.quasavex.assistant.hybrid.bridge.MediaChoose
import com.quasavex.assistant.hybrid.bridge.TempFiles
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.WebActivity
import com.quasavex.assistat.tracker.TrackData

import app.bridge.module.JsbViewModule
import app.bridge.module.MediaChooseParams
import app.bridge.module.MediaChooserBridge
import app.bridge.module.MediaSource2
import app.bridge.module.WebBridgeHost
import app.bridge.models.BridgeError
import app.bridge.models.BridgeEvent
import app.bridge.models.BridgeKeyValue
import app.bridge.models.BridgeNameHolder
import app.bridge.models.BridgeRequest
import app.bridge.models.BridgeResult2
import app.bbs.url.StringPair
import app.assistant.content.hybrid.web.AlbumPickAction
import app.assistant.content.hybrid.web.BackButtonListener
import app.assistant.content.hybrid.web.CameraCaptureRequest
import app.assistant.content.hybrid.web.CloseRunnable
import app.assistant.content.hybrid.web.LoginRetryTask
import app.assistant.content.hybrid.web.PicoChromeClient
import app.assistant.content.hybrid.web.TempPageClient
import app.assistant.content.hybrid.web.WebTouchListener
import app.hybrid.webview.schema.SchemaWebViewClient
import app.hybrid.webview.schema.WebViewDecoratorCallbacks
import app.url.AllowedUrlParser
import app.url.BbsUrls
import app.forum.callbacks.WebViewCallback
import app.forum.callbacks.WebViewLoadListener
import app.core2.UserSession
import app.core2.TestModeHelper
import app.media.util.PermissionUtils
import app.assistant.ui.WebInitHost
import app.assistant.ui.WebInitTask
import app.bridge.settings.Settings2
import app.network.util.NetworkUtils2
import app.shared.android.utils.compressBitmapToLimitCompat
import app.shared.android.utils.saveStreamToFileCompat
import app.utils.startLoginFlow

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

/**
 * Implements WebBridgeHost and WebViewDecoratorCallbacks for the bridge and client code; the
 * constructor activity is kept as context and cast back to Activity where permissions or finish()
 * need it.
 */
@SuppressLint("NonConstantResourceId")
open class PicoWebView(activity: Activity) : WebBridgeHost, WebViewDecoratorCallbacks {

    /**
     * Found by id in initViews; several later methods assert it non-null, so they depend on
     * initViews having run.
     */
    @JvmField
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var articleHost: PicoWebView.ArticleListHost? = null
    @BindView(R.id.web_container) lateinit var container: FrameLayout
    /**
     * Built in initViews from the bound webView and errorPage; each page start and finish resets
     * it to web visible, error hidden.
     */
    lateinit var errorPageController: PicoWebView.ErrorPageController
    @BindView(R.id.cl) lateinit var errorPage: RelativeLayout
    @BindView(R.id.tv_retry) lateinit var errorPageText: TextView
    @JvmField var rootView: View? = null
    /**
     * Answered by onActivityResult for request codes 1000 and 1001, where it is asserted non-null,
     * and for unknown codes, where it is answered with null only if set.
     */
    var filePathCallback: ValueCallback<Array<Uri?>>? = null
    var chromeClient: WebChromeClient? = null
    @JvmField
    var webActivityHost: PicoWebView.WebActivityHost? = null
    @BindView(R.id.iv_back_button) lateinit var iv_back_button: ImageView
    /**
     * Last URL given to loadUrl, stored before the network check so the placeholder's retry button
     * can reload it after an offline attempt.
     */
    var pendingUrl: String? = null
    @JvmField
    var clearHistoryOnLoad = false
    @JvmField
    var lastTitle: String? = null
    var fileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * Read by onActivityResult for camera request codes 1001 and 2001; if it is null those results
     * are ignored.
     */
    var cameraImageUri: Uri? = null
    /**
     * Set by onDescription from the meta-description script injected on each page finish.
     */
    @JvmField
    var description: String? = null
    /**
     * Set by login(str); after a successful login a BridgeEvent is posted only when this is
     * non-empty.
     */
    @JvmField
    var loginTarget: String? = null
    var exclusiveActivityHost: PicoWebView.ExclusiveActivityHost? = null
    lateinit var placeHolder: PlaceHolder
    @JvmField @BindView(R.id.web_webView) var webView: WebView? = null
    var pageListener: PicoWebView.PageListener? = null
    /**
     * Main-looper handler, used so the delayed login retry and close() run on the UI thread.
     */
    var mainHandler: Handler
    var uriService: IUriService
    lateinit var netErrorLayout: RelativeLayout
    /**
     * Replaced in initViews by Settings2.value; loadUrl applies it to hosts that AllowedUrlParser
     * accepts and appUserAgent to all other URLs.
     */
    var defaultUserAgent: String? = ""
    var appUserAgent: String? = "com.quasavex.assistantphone"
    @JvmField
    val context: Context
    /**
     * Its subscribers map is walked in destroy() to unregister each event subscriber from
     * EventCenter.
     */
    var jsEventBridge: JsbViewModule? = null
    var mediaChooserBridge: MediaChooserBridge? = null
    /**
     * Volatile because the WebViewClient callbacks write it on the UI thread while getUserToken, a
     * JavascriptInterface method, reads it on the WebView's bridge thread.
     */
    @Volatile private var currentPageUrl: String? = null

    companion object {
        /**
         * Builds TrackData whose tab, category and subcategory are all "others", tags it as a post
         * with the id as group_id, and routes to the web activity with itemId, itemType 2 and the
         * post URL from BbsUrls.buildPostUrl.
         */
        @JvmStatic
        fun openArticleDetails(context: Context, str: String) {
            Logger.d("PicoWebView", "openArticleDetailsActivity.itemId: " + str)
            val trackData = TrackData()
            trackData.extras.putString("tab_name", "others")
            trackData.extras.putString("category_name", "others")
            trackData.setSubcategoryName("others")
            trackData.setGroupTypePost()
            trackData.extras.putString("group_id", str)
            val withParam = SmartRouter.buildRoute(context, "//assistant_local/main/webactivity")
                    .withParam("itemId", str)
                    .withParam("itemType", 2)
                    .withParam("url", BbsUrls.buildPostUrl(str))
                    .withParam("trackData", trackData)
                    .withParam("key_tab_name", "others")
                    .withParam("key_category_name", "others")
                    .withParam("key_subcategory_name", "others")
                    .withParam("from", "PicoWebView")
            withParam.open()
        }

        /**
         * Adds a small red "webview" label at the bottom-start corner, but only in a debuggable
         * build or on the "local_test" channel, and only when the view is a FrameLayout; otherwise
         * it returns without change.
         */
        @JvmStatic
        fun showDebugLabel(view: View?) {
            val appInfo = AppInfo.getInstatnce()

            if (!appInfo.isApkDebuggable
                    && !TextUtils.equals(ServiceManager.getService(IPicoAppInfo::class.java).getChannel(), "local_test")) {
                return
            }
            if (view !is FrameLayout) {
                return
            }
            val frameLayout = view
            val textView = TextView(frameLayout.context)
            textView.setText("webview")
            textView.setTextColor(Color.RED)
            textView.setTextSize(11.0f)
            textView.setBackgroundColor(Color.parseColor("#120D00FF"))
            val layoutParams = FrameLayout.LayoutParams(-2, -2)
            layoutParams.gravity = Gravity.BOTTOM or Gravity.START
            frameLayout.addView(textView, layoutParams)
        }

        /**
         * Same route as openArticleDetails but carries only the URL and the "from" marker, with no
         * tracking data.
         */
        @JvmStatic
        fun openWebActivity(context: Context, str: String?) {
            Logger.d("PicoWebView", "openWebActivity.url: " + str)
            val withParam = SmartRouter.buildRoute(context, "//assistant_local/main/webactivity").withParam("url", str).withParam("from", "PicoWebView")
            withParam.open()
        }
    }

    init {
        this.context = activity
        mainHandler = Handler(Looper.getMainLooper())
        uriService = ServiceManager.getService(IUriService::class.java)

        // initViews must run first because ButterKnife binds webView there; every bridge
        // registration below asserts webView non-null.
        initViews()
        JsBridgeManager.delegateJavaScriptInterface(webView!!, null)
        jsEventBridge = JsbViewModule(this)
        JsBridgeManager.registerJsBridgeWithWebView(jsEventBridge!!, webView!!)
        JsBridgeManager.registerJsBridgeWithWebView(CommonWebModule(), webView!!)
        JsBridgeManager.registerJsBridgeWithWebView(JSAuthenticateModuleImpl(), webView!!)
        JsBridgeManager.registerJsBridgeWithWebView(StargateBridgeModule(), webView!!)
        // Album requests ask for storage permission with request code 2000, any other source asks
        // for storage and camera with code 2001; onActivityResult sends both codes to
        // handleSelectedImage, which answers this bridge's pending call.
        mediaChooserBridge = object : MediaChooserBridge(activity) {
            override fun chooseMedia(i: Int, list: List<String>, mediaSource2: MediaSource2, mediaChooseParams: MediaChooseParams, z: Boolean, z2: Boolean, z3: Boolean) {
                if (mediaSource2 == MediaSource2.album) {
                    PermissionUtils.requestStoragePermissions(this@PicoWebView.context as Activity, AlbumPickAction(this@PicoWebView, 2000))
                } else {
                    PermissionUtils.requestStorageAndCameraPermissions(this@PicoWebView.context as Activity, CameraCaptureRequest(
                            this@PicoWebView, 2001, true))
                }
            }
        }
        JsBridgeManager.registerJsBridgeWithWebView(mediaChooserBridge!!, webView!!)

        // Registers the JS event names this view can dispatch, each with the "protected" argument.
        JsBridgeManager.registerJsEvent("viewAppeared", "protected")
        JsBridgeManager.registerJsEvent("viewDisappeared", "protected")
        JsBridgeManager.registerJsEvent("app.receiveEvent", "protected")
        JsBridgeManager.registerJsEvent("switchForumMenu", "protected")
    }

    interface ArticleListHost

    interface WebActivityHost

    /**
     * Each flag maps to VISIBLE or INVISIBLE, so a hidden view keeps its layout space;
     * setPageState(true, false) shows the page and hides the error view.
     */
    class ErrorPageController(val webView: View, val errorView: View) {
        fun setPageState(z: Boolean, z2: Boolean) {
            webView.setVisibility(if (z) View.VISIBLE else View.INVISIBLE)
            errorView.setVisibility(if (z2) View.VISIBLE else View.INVISIBLE)
        }
    }

    /**
     * onPageFinished casts whatever is assigned here to WebViewLoadListener, so an implementation
     * must also be one.
     */
    interface PageListener {
        fun onPageLoaded(url: String?)
    }

    interface ExclusiveActivityHost

    /** A page host's bar and content callbacks (the map page's). */
    interface UiCallback {
        fun onTitleChanged(title: String?, showNavBar: Boolean, pushResultState: Int)
        fun onResult(result: String?)
        fun handleContent(content: String?)
        fun setNavBar(bgColorString: String?, fontColorString: String?, title: String?, bgTransparent: Boolean?, customView: String?, fontColor: Int?)
        fun onHideNavBar()
    }

    /**
     * Open so subclasses can install another client; the default one routes link clicks, handles
     * main-frame load errors and adjusts refresh and loading state when pages finish.
     */
    open fun setupWebViewClient() {
        webView!!.setWebViewClient(object : SchemaWebViewClient(this) {

            // Records the URL that getUserToken checks against allowed hosts and resets the error
            // page for the new load.
            override fun onPageStarted(webView: WebView?, str: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, str, bitmap)
                currentPageUrl = str
                errorPageController.setPageState(true, false)
                Logger.i("PicoWebView", "onPageStarted: $str")
            }

            override fun onPageFinished(webView: WebView?, str: String?) {
                errorPageController.setPageState(true, false)
                // Reports the page's meta description back through onDescription()
                webView?.loadUrl("javascript:function getDescription() {\n    var description = document.querySelector('meta[name=\\\"description\\\"]');\n    if (description != null) {\n        return description.getAttribute('content');\n    }\n    return \"\"\n}\nwindow.androidObject.onDescription(getDescription());")
                Logger.i("PicoWebView", "onPageFinished: $str")
                // Notifies the listener after the description script was queued, passing the
                // finished URL.
                if (pageListener != null) {
                    (pageListener as WebViewLoadListener).onPageLoaded(str)
                }
                // A page URL with control_pull_loading=1 ends the pull-to-refresh itself; for any
                // other URL the refresh indicator is stopped here.
                if (swipeRefreshLayout != null && !this@PicoWebView.webView!!.getOriginalUrl().contains("control_pull_loading=1")) {
                    swipeRefreshLayout!!.finishRefresh()
                }
                // With show_loading=1 in the URL the global loading overlay stays up until a later
                // setLoadingVisible(false) call.
                if (!this@PicoWebView.webView!!.getOriginalUrl().contains("show_loading=1")) {
                    setLoadingVisible(false)
                }
            }

            // Also tracks URL changes that do not start a new page load, keeping currentPageUrl
            // current for getUserToken.
            override fun doUpdateVisitedHistory(webView: WebView?, str: String?, z: Boolean) {
                Logger.i("PicoWebView", "doUpdateVisitedHistory# $str")
                currentPageUrl = str
                if (clearHistoryOnLoad) {
                    Logger.i("PicoWebView", "doUpdateVisitedHistory# 清除历史纪录")
                    webView!!.clearHistory()
                    clearHistoryOnLoad = false
                }
            }

            // Older callback: on error code -2 the failed content is replaced by about:blank,
            // history clearing is armed so that blank entry is dropped, and the network-error
            // layout is shown.
            override fun onReceivedError(webView: WebView?, i: Int, str: String?, str2: String?) {
                super.onReceivedError(webView, i, str, str2)
                if (i == -2) {
                    Logger.i("PicoWebView", "onReceivedError# 断网显示." + str2)
                    webView!!.loadUrl("about:blank")
                    clearHistoryOnLoad = true
                    showNetError()
                }
            }

            // Same handling for the request-based callback, limited to main-frame requests so
            // failed sub-resources do not replace the page; the request is asserted non-null.
            override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                val obj = webResourceRequest!!.url.toString()
                if (webResourceRequest.isForMainFrame && webResourceError!!.errorCode == -2) {
                    Logger.i("PicoWebView", "onReceivedError# 断网显示~$obj")
                    webView!!.loadUrl("about:blank")
                    clearHistoryOnLoad = true
                    showNetError()
                }
            }

            // Returns true when it has handled the URL itself and false on any exception, such as
            // a null URL or no activity for the intent, which leaves the load to the WebView.
            override fun shouldOverrideUrlLoading(webView: WebView?, str: String?): Boolean {
                Logger.i("PicoWebView", "shouldOverrideUrlLoading: $str")
                try {
                    if (str!!.startsWith("http:") || str.startsWith("https:")) {
                        val parse = Uri.parse(str)
                        // Non-hierarchical URIs get an empty host, so they never take the
                        // package-restricted intent branch.
                        val host = if (parse.isHierarchical) parse.host else ""
                        // Links to this one host are sent as a VIEW intent limited to this app's
                        // package.
                        if ("share.vendor.example".equals(host)) {
                            val direct = Intent("android.intent.action.VIEW", Uri.parse(str))
                            direct.setPackage(this@PicoWebView.context.packageName)
                            this@PicoWebView.context.startActivity(direct)
                        } else {
                            // Tries the post id first, then the details id; for example, if
                            // extractPostId returns empty and extractDetailsId returns "123", the
                            // post screen opens for itemId "123" and the WebView stays on its
                            // page.
                            var postId = AllowedUrlParser.extractPostId(str)
                            if (TextUtils.isEmpty(postId)) {
                                postId = AllowedUrlParser.extractDetailsId(str)
                            }
                            if (!TextUtils.isEmpty(postId)) {
                                openArticleDetails(this@PicoWebView.context, postId!!)
                            } else if (AllowedUrlParser.isAllowedHost(str)) {
                                webView!!.loadUrl(str)
                            } else {
                                openWebActivity(this@PicoWebView.context, str)
                            }
                        }
                    } else if (str.startsWith("pico8641://")) {
                        // Custom-scheme links go to uriService with the top activity when there is
                        // one, else this view's context; only if the service declines is a generic
                        // VIEW intent started.
                        val topActivity = ActivityStack.getTopActivity()
                        val schemaContext: Context = topActivity ?: this@PicoWebView.context
                        if (!uriService.handleSchema(schemaContext, str)) {
                            this@PicoWebView.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(str)))
                        }
                    } else {
                        this@PicoWebView.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(str)))
                    }
                    return true
                } catch (e: Exception) {
                    return false
                }
            }

            // Only logs, then leaves the decision to SchemaWebViewClient's handling of the
            // request.
            override fun shouldOverrideUrlLoading(webView: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
                Logger.i("PicoWebView", "shouldOverrideUrlLoading: " + webResourceRequest!!.url)
                return super.shouldOverrideUrlLoading(webView, webResourceRequest)
            }

        })
    }

    private fun initViews() {
        rootView = View.inflate(context, R.layout.pico_web_layout, null)
        swipeRefreshLayout = rootView!!.findViewById(R.id.swipe_refresh_layout)
        placeHolder = rootView!!.findViewById(R.id.placeholder_webview)
        // The placeholder starts in its no-network state; netErrorLayout is hidden until
        // showNetError.
        placeHolder.showNoNet()
        netErrorLayout = rootView!!.findViewById(R.id.net_error_layout)
        // Fills the @BindView fields, including webView, so anything that uses webView must come
        // after this call.
        ButterKnife.bind(this, rootView!!)
        netErrorLayout.visibility = View.GONE
        errorPageController = ErrorPageController(webView!!, errorPage)
        // Enables JavaScript, DOM storage, database, file and content access, and fixes text zoom
        // at 100 so system font scaling does not change page text size.
        webView!!.getSettings().run {
            setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            setCacheMode(2)
            setJavaScriptEnabled(true)
            setDomStorageEnabled(true)
            setDatabaseEnabled(true)
            setAllowFileAccess(true)
            setLoadsImagesAutomatically(true)
            setLoadWithOverviewMode(true)
            setUseWideViewPort(true)
            defaultUserAgent = Settings2.value
            setTextZoom(100)
            setSupportMultipleWindows(true)
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            setAllowContentAccess(true)
        }
        if (webView != null) {
            // Makes this object's @JavascriptInterface methods callable from page script as
            // window.androidObject, which the onPageFinished script uses.
            webView!!.addJavascriptInterface(this, "androidObject")
        }
        setupWebViewClient()
        val chromeClient = PicoChromeClient(this)
        this.chromeClient = chromeClient
        webView!!.setWebChromeClient(chromeClient)
        swipeRefreshLayout!!.setEnableLoadMore(false)
        swipeRefreshLayout!!.setOnRefreshListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshListener {
            // Reloads the WebView, and when an article host is set also reloads its content from
            // articleInfo2's URL; unless the page controls refresh, the indicator is finished
            // after 1000 ms.
            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                reloadPage()
                if (articleHost != null) {
                    val articleInfo = (articleHost as WebViewCallback).activity.articleInfo2
                    if (articleInfo != null) {
                        (articleHost as WebViewCallback).activity.loadContent(articleInfo.url)
                    }
                }
                if (!webView!!.getOriginalUrl().contains("control_pull_loading=1")) {
                    refreshLayout.finishRefresh(1000)
                }
            }

        })
        webView!!.setOnTouchListener(WebTouchListener(this))
        placeHolder.setOnButtonClick(object : View.OnClickListener {
            // Retry: hides the error layout, arms history clearing so the about:blank entry goes
            // away, and reloads pendingUrl through loadUrl, which checks the network again.
            override fun onClick(view: View) {
                netErrorLayout.visibility = View.GONE
                if (!TextUtils.isEmpty(pendingUrl) && webView != null) {
                    Logger.i("PicoWebView", "onClick# 重新加载" + webView!!.getOriginalUrl() + "\n" + webView!!.getUrl())
                    clearHistoryOnLoad = true
                    loadUrl(pendingUrl)
                }
            }

        })
        iv_back_button.setOnClickListener(BackButtonListener(this))
        showDebugLabel(rootView)
    }

    /**
     * Inflates lazily if rootView is null; the constructor already calls initViews, so this
     * normally returns the existing view.
     */
    fun getRootView(): View {
        if (rootView == null) {
            initViews()
        }
        return rootView!!
    }

    /**
     * Order matters: the bridges are unregistered while the WebView still exists, the page is
     * blanked and history cleared, the view is detached from its parent and destroyed, and only
     * then are event subscribers dropped. The WebView must still have a parent, and methods that
     * assert webView non-null cannot be used afterwards.
     */
    fun destroy() {
        if (jsEventBridge != null) {
            JsBridgeManager.unregisterJsBridgeWithWebView(jsEventBridge!!, webView!!)
        }
        if (mediaChooserBridge != null) {
            JsBridgeManager.unregisterJsBridgeWithWebView(mediaChooserBridge!!, webView!!)
        }
        webView!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView!!.clearHistory()
        (webView!!.getParent() as ViewGroup).removeView(webView)
        webView!!.removeAllViews()
        webView!!.destroy()
        val eventBridge = jsEventBridge!!
        // Keys without a subscriber are skipped; the map is cleared afterwards so a second pass
        // finds nothing.
        for (eventName in eventBridge.subscribers.keys) {
            val subscriber = eventBridge.subscribers[eventName] ?: continue
            EventCenter.unregisterJsEventSubscriber(eventName, subscriber)
        }
        eventBridge.subscribers.clear()
        webView = null
    }

    /**
     * Called from page script; posts a new BridgeRequest on EventBus's default instance.
     */
    @JavascriptInterface
    fun myMessageClickArticle(i: Int, i2: Int) {
        val messageEvent = BridgeRequest()
        org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent)
    }

    /**
     * Logs the reply parameters and posts a new BridgeResult2 on the default EventBus.
     */
    @JavascriptInterface
    fun replyToSomebody(i: Int, str: String?, i2: Int, i3: Int) {
        Logger.e("replyToSomebody=", str)
        Logger.e("replyToSomebodyPid=", i2.toString() + "")
        Logger.e("replyToSomebodyParentId=", i3.toString() + "")
        Logger.e("replyToSomebodyK=", i.toString() + "")
        val replyTopic2Event = BridgeResult2()
        org.greenrobot.eventbus.EventBus.getDefault().post(replyTopic2Event)
    }

    /**
     * Same as replyToSomebody, with the extra i4 value also logged.
     */
    @JavascriptInterface
    fun replyToSomebodyForMessage(i: Int, str: String?, i2: Int, i3: Int, i4: Int) {
        Logger.e("replyToSomebody=", str)
        Logger.e("replyToSomebodyPid=", i2.toString() + "")
        Logger.e("replyToSomebodyParentId=", i3.toString() + "")
        Logger.e("replyToSomebodyK=", i.toString() + "")
        Logger.e("replyToSomebodyTid=", i4.toString() + "")
        val replyTopic2Event = BridgeResult2()
        org.greenrobot.eventbus.EventBus.getDefault().post(replyTopic2Event)
    }

    /**
     * Posts a new BridgeError on the default EventBus when page script reports a comment.
     */
    @JavascriptInterface
    fun reportComment(i: Int) {
        val errorEvent = BridgeError()
        org.greenrobot.eventbus.EventBus.getDefault().post(errorEvent)
    }

    /**
     * Returns the session token only while the current page URL passes
     * AllowedUrlParser.isAllowedHost; before any page start, or on other hosts, scripts get null.
     */
    @JavascriptInterface
    fun getUserToken(): String? {
        val pageUrl = currentPageUrl
        if (pageUrl == null || !AllowedUrlParser.isAllowedHost(pageUrl)) {
            return null
        }
        return UserSession.getToken()
    }

    /**
     * Starts the login flow only when the context is an AppCompatActivity; on success it queues
     * LoginRetryTask on the main thread 1500 ms later.
     */
    @Deprecated("")
    fun navigateToLogin() {
        if (context is AppCompatActivity) {
            Logger.e("PicoWebView", "跳转到登录activity")
            startLoginFlow(object : LoginFlowListener {
                override fun onLoginSuccess() {
                    Logger.i("PicoWebView", "onActivityResult: 用户已登录")
                    val str = UserSession.getToken()
                    Logger.e("PicoWebView", "保存的token信息" + !TextUtils.isEmpty(str))
                    mainHandler.postDelayed(LoginRetryTask(this@PicoWebView), 1500L)
                    if (!TextUtils.isEmpty(loginTarget)) {
                        val loginTargetEvent = BridgeEvent()
                        org.greenrobot.eventbus.EventBus.getDefault().post(loginTargetEvent)
                    }
                }
            })
        }
    }

    /**
     * Skips the flow for a user already logged in; login(str) below always starts it and records
     * the target first.
     */
    @JavascriptInterface
    fun login() {
        if (!UserSession.isUserLogin()) {
            navigateToLogin()
        }
    }

    @JavascriptInterface
    fun login(str: String?) {
        loginTarget = str
        navigateToLogin()
    }

    fun reloadPage() {
        if (webView != null) {
            webView!!.reload()
        }
    }

    /**
     * A null URL becomes an empty string; offline, the error layout is shown and nothing is
     * loaded.
     */
    fun loadUrl(str: String?) {
        Logger.i("PicoWebView", "load# --$str")
        val url = str ?: ""
        pendingUrl = url
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            showNetError()
            return
        }
        if (webView != null) {
            try {
                // A failure while setting the user agent is printed and the load continues.
                if (AllowedUrlParser.isAllowedHost(url)) {
                    webView!!.getSettings().setUserAgentString(defaultUserAgent)
                } else {
                    webView!!.getSettings().setUserAgentString(appUserAgent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // Query values are decoded by getQueryParameter, so background_color=%23FFFFFF
                // gives "#FFFFFF" and a white background; a value Color.parseColor rejects is
                // caught and logged, and the load still proceeds.
                val parse = Uri.parse(url)
                if (parse.isHierarchical) {
                    val queryParameter = parse.getQueryParameter("background_color")
                    val queryParameter2 = parse.getQueryParameter("topbar_color")
                    Logger.d("PicoWebView", "backgroundColor: $queryParameter,topBarColor: $queryParameter2")
                    if (!TextUtils.isEmpty(queryParameter)) {
                        webView!!.setBackgroundColor(Color.parseColor(queryParameter))
                    }
                    if (!TextUtils.isEmpty(queryParameter2) && webActivityHost != null) {
                        (webActivityHost as WebActivity).onNavBarChanged(queryParameter2, null, null, null, null, null)
                    }
                }
            } catch (th: Throwable) {
                Logger.w("PicoWebView", "renderWebViewColorIfNeeded got E : " + th.message)
            }

            // Extra headers are added only in the two test modes; each mode sets x-tt-env to
            // getRunModeEnv(), or to its own default when that is empty, plus its own flag header.
            // Otherwise the map stays empty.
            val hashMap = HashMap<String, String>()
            if (TestModeHelper.isBoeMode()) {
                hashMap["x-tt-env"] = if (TextUtils.isEmpty(TestModeHelper.getRunModeEnv())) "boe_fit_rank" else TestModeHelper.getRunModeEnv()
                hashMap["x-use-boe"] = "1"
            } else if (TestModeHelper.isPpeMode()) {
                hashMap["x-tt-env"] = if (TextUtils.isEmpty(TestModeHelper.getRunModeEnv())) "prod" else TestModeHelper.getRunModeEnv()
                hashMap["x-use-ppe"] = "1"
            }
            webView!!.loadUrl(url, hashMap)

            if (!TextUtils.isEmpty(url)) {
                webView!!.requestFocus()
            }
        }
    }

    /**
     * Returns true only when it navigated back; while the network-error layout is visible it
     * refuses, so back handling falls through to the caller.
     */
    fun goBackIfPossible(): Boolean {
        if (webView != null && webView!!.canGoBack() && netErrorLayout.visibility != View.VISIBLE) {
            webView!!.goBack()
            return true
        }
        return false
    }

    /**
     * Forwards the navigation-bar arguments to the host, which must be a WebActivity for the cast
     * to succeed.
     */
    override fun updateState(str: String?, str2: String?, str3: String?, bool: Boolean?, str4: String?, num: Int?) {
        if (webActivityHost != null) {
            (webActivityHost as WebActivity).onNavBarChanged(str, str2, str3, bool, str4, num)
        }
    }

    /**
     * Controls the app-wide loading overlay from GlobalUIManager, not a view of this page.
     */
    override fun setLoadingVisible(z: Boolean) {
        if (z) {
            GlobalUIManager.showLoading(Loading.Style.Default, "")
            return
        }
        GlobalUIManager.hideLoading()
    }

    /**
     * Marks the activity's action bar hidden, hides its container, switches to a light status bar
     * and, unless keepTopPadding is set, removes the content's top padding.
     */
    override fun hideNavBar() {
        if (webActivityHost != null) {
            val webActivity = webActivityHost as WebActivity
            webActivity.hideActionBar = true
            val actionBarContainer = webActivity.mActionBarContainer
            if (actionBarContainer != null) {
                actionBarContainer.setVisibility(View.GONE)
            }
            webActivity.setLightStatusBar(true)
            // Without the action bar the content no longer needs its top inset
            val contentLayout = webActivity.mContainer
            if (contentLayout != null && !webActivity.keepTopPadding) {
                contentLayout.setPadding(contentLayout.paddingLeft, 0, contentLayout.paddingRight, contentLayout.paddingBottom)
            }
        }
    }

    /**
     * The flag enables or disables pull-to-refresh; it is asserted non-null when the layout
     * exists.
     */
    override fun setCanGoBack(z: Boolean?) {
        swipeRefreshLayout?.setEnabled(z!!)
    }

    override fun getWebView(): WebView? {
        return webView
    }

    /**
     * Only shows the layout; it is hidden again by the placeholder's retry click.
     */
    fun showNetError() {
        netErrorLayout.visibility = View.VISIBLE
    }

    /**
     * Page script calls this off the UI thread, so the close work is posted to the main handler.
     */
    @JavascriptInterface
    fun close() {
        mainHandler.post(CloseRunnable(this))
    }

    /**
     * Open for subclasses; the base version ignores whether a back step happened.
     */
    open fun handleBack() {
        goBackIfPossible()
    }

    override fun dismiss() {
        swipeRefreshLayout!!.finishRefresh()
    }

    fun setBackButtonVisible(z: Boolean) {
        iv_back_button.setVisibility(if (z) View.VISIBLE else View.GONE)
    }

    @JavascriptInterface
    fun share() {
    }

    @JavascriptInterface
    fun share(str: String?, str2: String?, str3: String?) {
    }

    @JavascriptInterface
    fun paramsForPersonFragmentMy() {
    }

    /**
     * Receives the meta description, or an empty string when the page has none, from the script
     * injected in onPageFinished.
     */
    @JavascriptInterface
    fun onDescription(str: String?) {
        description = str
        Logger.i("PicoWebView", "onDescription: $str")
    }

    /**
     * Codes 1000 and 1001 answer the WebView file chooser through filePathCallback; 2000 and 2001
     * come from the media bridge's permission actions and go to handleSelectedImage; any other
     * code answers the chooser with null if one is waiting.
     */
    fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        Logger.e("PicoWebView", String.format("登录activity返回消息:requestCode = %d; resultCode = %d", *arrayOf(i, i2)))
        when (i) {
            // Result codes 0 and 1 answer the chooser with null; a result with neither data nor
            // clip items leaves it unanswered.
            1000 -> if (i2 == 0 || i2 == 1) {
                Logger.w("PicoWebView", "用户取消选择或未授权选择文件权限")
                filePathCallback!!.onReceiveValue(null)
            } else if (intent != null) {
                val data = intent.getData()
                if (data != null) {
                    Logger.e("PicoWebView", "选择的图片uri = $data")
                    filePathCallback!!.onReceiveValue(arrayOf(data))
                } else {
                    val clipData = intent.getClipData()
                    if (clipData != null && clipData.getItemCount() > 0) {
                        // One slot per clip item; for example three picked images give an array of
                        // three URIs, and a null item leaves its slot null.
                        val arr = arrayOfNulls<Uri>(clipData.getItemCount())
                        for (i3 in 0 until clipData.getItemCount()) {
                            val itemAt = clipData.getItemAt(i3)
                            if (itemAt != null) {
                                arr[i3] = itemAt.uri
                            }
                        }
                        filePathCallback!!.onReceiveValue(arr)
                    }
                }
            }
            // Result codes 0 and 2 answer with null; otherwise the camera URI is returned as a
            // one-element array.
            1001 -> if (i2 == 0 || i2 == 2) {
                Logger.w("PicoWebView", "用户取消选择或未授权相机权限")
                filePathCallback!!.onReceiveValue(null)
            } else if (cameraImageUri != null) {
                Logger.d("PicoWebView", "选择的照片uri = $cameraImageUri")
                filePathCallback!!.onReceiveValue(arrayOf(cameraImageUri!!))
            }
            else -> when (i) {
                // Cancel codes only log, leaving the bridge call unanswered; a picked image goes
                // to handleSelectedImage.
                2000 -> if (i2 == 0 || i2 == 1) {
                    Logger.e("PicoWebView", "用户取消选择")
                } else if (intent != null) {
                    handleSelectedImage(intent.getData())
                }
                // For the camera, only result code 0 counts as cancel, and the stored camera URI
                // is processed.
                2001 -> if (i2 == 0) {
                    Logger.e("PicoWebView", "用户取消选择")
                } else if (cameraImageUri != null) {
                    handleSelectedImage(cameraImageUri)
                    Logger.d("PicoWebView", "选择的照片uri = $cameraImageUri")
                }
                else -> if (filePathCallback != null) {
                    filePathCallback!!.onReceiveValue(null)
                }
            }
        }
    }

    /**
     * Any URL containing "javascript:;" is ignored; the URL is asserted non-null before that
     * check.
     */
    @JavascriptInterface
    fun onClickDetail(str: String?, str2: String?) {
        Logger.e("PicoWebView", "onClickDetail --> $str")
        if (str!!.contains("javascript:;")) {
            Logger.w("PicoWebView", "onClickDetail# 无效地址")
        } else if (context != null) {
            openWebActivity(context, str)
        }
    }

    /**
     * Opens the image URL only for a logged-in user; otherwise it just logs.
     */
    @JavascriptInterface
    fun onClickImage(str: String?) {
        if (!UserSession.isUserLogin()) {
            Logger.e("PicoWebView", "没登录不让看")
        } else if (context != null) {
            openWebActivity(context, str)
        }
    }

    @JavascriptInterface
    fun onClickNewPost(str: String?) {
        Logger.e("PicoWebView", "onClickNewPost --> $str")
        if (context != null) {
            openWebActivity(context, str)
        }
    }

    /**
     * Finishes the hosting activity when the context is one.
     */
    @JavascriptInterface
    fun exclusiveActivityBack() {
        if (context is Activity) {
            (context as Activity).finish()
        }
    }

    /**
     * Casts the host to WebInitHost and runs WebInitTask on that host's activity UI thread.
     */
    @JavascriptInterface
    fun exclusiveActivityWebInitData() {
        if (exclusiveActivityHost != null) {
            val webInitHost = exclusiveActivityHost as WebInitHost
            webInitHost.activity.runOnUiThread(WebInitTask(webInitHost))
        }
    }

    /**
     * Posts the two values as a BridgeKeyValue on the default EventBus.
     */
    @JavascriptInterface
    fun exclusiveActivityShared(str: String?, str2: String?) {
        Logger.d("PicoWebView", "exclusiveActivityShared: activityId = " + str + "awardId = " + str2)
        org.greenrobot.eventbus.EventBus.getDefault().post(BridgeKeyValue(str, str2))
    }

    /**
     * Posts the URL wrapped in a BridgeNameHolder on the default EventBus.
     */
    @JavascriptInterface
    fun skipOutWeb(str: String?) {
        Logger.d("PicoWebView", "skipOutWeb.url:$str")
        org.greenrobot.eventbus.EventBus.getDefault().post(BridgeNameHolder(str))
    }

    /**
     * Turns a picked image into the media bridge's success result; with a null URI or no bridge it
     * does nothing.
     */
    fun handleSelectedImage(uri: Uri?) {
        var bitmap: Bitmap? = null
        if (uri != null) {
            if (mediaChooserBridge != null) {
                Logger.e("PicoWebView", "选择的图片uri = $uri")
                val mediaChoose = MediaChoose()
                val arrayList = ArrayList<TempFiles>()
                val tempFiles = TempFiles()
                tempFiles.mediaType = "image/jpeg"
                val compressFormat = Bitmap.CompressFormat.JPEG
                // Base64 data plus the path of a cached copy of the picked image
                var pair: StringPair? = null
                try {
                    // Decodes the full bitmap, compresses it through compressBitmapToLimitCompat
                    // with a limit of 500, and uses that one stream for both the Base64 text and
                    // the cached file.
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri)
                    if (bitmap != null && !bitmap.isRecycled()) {
                        val stream = compressBitmapToLimitCompat(bitmap, 500)
                        pair = StringPair()
                        pair.name = Base64.encodeToString(stream.toByteArray(), 0)
                        // The file name embeds the current time in milliseconds; if saving returns
                        // no file the path becomes empty.
                        pair.value = saveStreamToFileCompat(File(context.getCacheDir(),
                            "link_chat_" + System.currentTimeMillis() + ".jpg").getAbsolutePath(), stream)?.getAbsolutePath() ?: ""
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    // Recycles the decoded bitmap whether or not compression succeeded, since only
                    // the compressed bytes are kept.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle()
                    }
                }

                // An IOException or a bitmap that could not be used leaves pair null, so the
                // bridge call gets no answer.
                if (pair == null) {
                    return
                }
                val path = pair.value
                var channel: FileChannel? = null
                var size = 0L
                try {
                    // A missing path or a non-regular file keeps size at 0.
                    val file = File(path)
                    if (file.exists() && file.isFile()) {
                        channel = FileInputStream(file).getChannel()
                        // The size is read from a FileChannel that is closed right away; the
                        // handlers below close it on failure, rethrowing anything that is not an
                        // IOException.
                        val channelSize = channel!!.size()
                        channel.close()
                        size = channelSize
                    }
                } catch (e3: IOException) {
                    if (channel != null) {
                        try {
                            channel.close()
                        } catch (e4: IOException) {
                        }
                    }
                } catch (th2: Throwable) {
                    if (channel != null) {
                        try {
                            channel.close()
                        } catch (e5: IOException) {
                        }
                    }
                    throw th2
                }

                // Fills the single TempFiles entry with size, path and Base64 data, so the result
                // always carries exactly one file.
                tempFiles.size = size
                tempFiles.tempFilePath = path
                tempFiles.base64Data = pair.name
                arrayList.add(tempFiles)
                mediaChoose.tempFiles = arrayList
                val bridgeContext = mediaChooserBridge!!.bridgeContext
                if (bridgeContext != null) {
                    // Converts the Gson output to a JSONObject for the callback; runCatching
                    // swallows any failure, leaving the call unanswered.
                    runCatching {
                        val jSONObject = JSONObject(Gson().toJson(mediaChoose))
                        bridgeContext.callback(BridgeResult.createSuccessResult(jSONObject))
                    }
                }
            }
        }
    }

    /**
     * WebView subclass that installs TempPageClient as its client when constructed.
     */
    class TempWebView(context: Context) : WebView(context) {
        init {
            this.setWebViewClient(TempPageClient(this, context))
        }
    }
}
