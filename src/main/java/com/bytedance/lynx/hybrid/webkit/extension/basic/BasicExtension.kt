/*
 * Forwards WebView container, page-client and chrome-client callbacks to WebViewMonitorHelper, and
 * lets handlers of WEB_RESOURCE_REQUEST answer intercepted requests. The outer extension hooks
 * loadUrl and reload. It then binds two inner extensions to the container's WebViewClient and
 * WebChromeClient, and each inner extension routes its callbacks through one listener stub. The
 * AtomicBoolean isMainDocumentHandled is shared across these parts: loadUrl and reload clear it,
 * and the first main-frame navigation, error or HTTP error sets it, so later ones in the same load
 * are not reported. An optional resource loader listener can mark a request as main frame when the
 * request itself does not.
 */
package com.bytedance.lynx.hybrid.webkit.extension.basic

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.hybrid.web.extension.AbsExtension
import com.bytedance.hybrid.web.extension.IExtension
import com.bytedance.hybrid.web.extension.core.webview.WebViewContainer
import com.bytedance.hybrid.web.extension.core.webview.client.WebChromeContainerClient
import com.bytedance.hybrid.web.extension.core.webview.client.WebViewContainerClient
import com.bytedance.lynx.hybrid.service.api.IService
import com.bytedance.lynx.hybrid.settings.HybridSettings
import com.bytedance.lynx.hybrid.utils.LogUtils
import com.bytedance.lynx.hybrid.webkit.WebKitView
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class BasicExtension : AbsExtension<WebViewContainer>(), IExtension.IContainerExtension,
    IResourceLoaderListenerRegister {
    interface IResourceLoaderListener {
        /**
         * Consulted by the navigation and error hooks when the request is not flagged as main
         * frame; a null or false answer counts as not main frame.
         */
        fun isMainFrame(): Boolean?
        fun onLoadResourceBegin(url: String, initatior: IService)
        fun onLoadResourceFinish(url: String, info: Any)
    }

    /**
     * Null until setResourceLoaderListener is called; while null, only request.isForMainFrame
     * decides the main-frame test.
     */
    private var mResourceLoaderListener: IResourceLoaderListener? = null

    /**
     * Both are created with the outer instance and bound to the container's chrome and view
     * clients in onCreateExtendable.
     */
    private val mWebChromeContainerClientExtension = WebChromeContainerClientExtension()
    private val mWebViewContainerClientExtension = WebViewContainerClientExtension()

    inner class WebViewContainerClientExtension : AbsExtension<WebViewContainerClient>() {
        // One stub serves every page-client hook registered in onCreateExtendable below.
        private var mWebViewContainerClientListenerStub =
            object : WebViewContainerClient.ListenerStub() {

                override fun getExtension(): AbsExtension<WebViewContainerClient> =
                    this@WebViewContainerClientExtension

                override fun shouldOverrideUrlLoading(
                    parent: Result<Boolean?>,
                    webView: WebView?,
                    request: WebResourceRequest?
                ) {
                    // Resolved first, before any early return, so every path through this hook
                    // resolves the parent result.
                    parent.resolve()
                    super.shouldOverrideUrlLoading(parent, webView, request)
                    // A main-frame navigation, error or HTTP error was already reported since the
                    // last loadUrl or reload.
                    if (isMainDocumentHandled.get()) {
                        return
                    }
                    // Example: a request with isForMainFrame false still counts when the
                    // listener's isMainFrame returns true; a null request with no listener does
                    // not count.
                    val isMainFrame =
                        (request != null && request.isForMainFrame) || mResourceLoaderListener?.isMainFrame() == true
                    if (isMainFrame) {
                        // Set before reporting, so later main-frame navigations, errors and HTTP
                        // errors in the same load return early.
                        isMainDocumentHandled.set(true)
                        WebViewMonitorHelper.getInstance().handleNavigation(request, false)
                    }
                }

                override fun onPageStarted(webView: WebView?, url: String?, i: Bitmap?) {
                    if (url != null) {
                        WebViewMonitorHelper.getInstance()
                            .onPageStarted(webView, url, i)
                    }
                }

                override fun onPageFinished(webView: WebView?, url: String?) {
                    if (url != null) {
                        WebViewMonitorHelper.getInstance().onPageFinished(webView, url)
                    }
                }

                override fun onReceivedHttpAuthRequest(
                    parent: Result<Unit?>,
                    webView: WebView?,
                    handler: HttpAuthHandler?,
                    s: String?,
                    s1: String?
                ) {
                    parent.resolve()
                    // The monitor is called only when all four arguments are non-null; super runs
                    // in either case, after the parent is resolved.
                    if (webView != null && handler != null && s != null && s1 != null) {
                        WebViewMonitorHelper.getInstance().onReceivedHttpAuthRequest(
                            webView,
                            handler,
                            s,
                            s1
                        )
                    }
                    super.onReceivedHttpAuthRequest(parent, webView, handler, s, s1)
                }

                override fun onReceivedError(
                    parent: Result<Unit?>,
                    webView: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    parent.resolve()
                    // Because navigation also sets the flag, a main-frame error that follows a
                    // reported navigation in the same load is not forwarded.
                    if (isMainDocumentHandled.get()) {
                        return
                    }
                    val isMainFrame =
                        (request != null && request.isForMainFrame) || mResourceLoaderListener?.isMainFrame() == true
                    // Besides the main-frame test, a non-null request and error are required
                    // before the flag is set.
                    if (isMainFrame && request != null && error != null) {
                        isMainDocumentHandled.set(true)
                        WebViewMonitorHelper.getInstance()
                            .onReceivedError(webView, request, error)
                    }
                }

                override fun onReceivedHttpError(
                    parent: Result<Unit?>,
                    webView: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    parent.resolve()
                    if (isMainDocumentHandled.get()) {
                        return
                    }
                    val isMainFrame =
                        (request != null && request.isForMainFrame) || mResourceLoaderListener?.isMainFrame() == true
                    // Same rule as onReceivedError: the first qualifying main-frame HTTP error
                    // sets the flag and is the only one reported.
                    if (isMainFrame && request != null && errorResponse != null) {
                        isMainDocumentHandled.set(true)
                        WebViewMonitorHelper.getInstance()
                            .onReceivedHttpError(webView, request, errorResponse)
                    }
                }

                override fun onReceivedSslError(
                    parent: Result<Unit?>,
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    parent.resolve()
                    // View fields are read null-safely; a null view reports as unavailable with
                    // null URLs.
                    if (handler != null && error != null) {
                        WebViewMonitorHelper.getInstance().onReceivedSslError(
                            view?.isViewAvailable ?: false,
                            view?.url,
                            view?.originalUrl,
                            handler,
                            error
                        )
                    }
                }

                override fun onLoadResource(webView: WebView?, url: String?) {
                    if (webView != null && url != null) {
                        WebViewMonitorHelper.getInstance().onLoadResource(webView, url)
                    }
                }

                override fun onRenderProcessGone(
                    result: Result<Boolean?>,
                    webView: WebView?,
                    detail: RenderProcessGoneDetail?
                ) {
                    // The log records only whether the render process crashed; the monitor is
                    // still called, with a possibly null detail, whenever the WebView is present.
                    result.resolve()
                    if (detail != null) {
                        LogUtils.e(TAG, "detail错误：${detail.didCrash()}")
                    }
                    webView?.let {
                        WebViewMonitorHelper.getInstance().onRenderProcessGone(it, detail)
                    }
                }


                override fun shouldInterceptRequest(
                    stubResult: Result<WebResourceResponse?>,
                    view: WebView?,
                    request: WebResourceRequest?
                ) {
                    // With a null request or view, nothing is emitted and stubResult is left
                    // unresolved.
                    if (request != null && view != null) {
                        val event = WebResourceRequestEvent()
                        val initParams =
                            (this@BasicExtension.extendable as? WebKitView)?.initParams
                        event.initatior = initParams?.initatior
                        // Held weakly, so the event does not keep the WebView reachable.
                        event.view = WeakReference(view)
                        event.request = request
                        emit(WEB_RESOURCE_REQUEST, event)
                        // event.result is read once, right after emit, so only a response set
                        // during that call is used; no response returns without resolving
                        // stubResult.
                        val resourceResponse = event.result ?: return

                        // Example: on API 26 or later, a 404 response with a null or empty reason
                        // phrase is given the phrase "Done", while a 200 response is left
                        // unchanged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            && resourceResponse.statusCode >= 299
                            && resourceResponse.reasonPhrase.isNullOrEmpty()
                        ) {
                            // reasonPhrase为空时用默认原因说明填充
                            resourceResponse.setStatusCodeAndReasonPhrase(resourceResponse.statusCode, "Done")
                        }
                        stubResult.resolve(resourceResponse)
                    }
                }
            }

        // Inner client extensions follow the approval of the outer extension.
        override fun isApprove() = this@BasicExtension.isApprove()

        override fun onCreateExtendable(helper: AbsExtension.CreateHelper?) {
            // Every page-client hook of the stub is registered under its method name with the same
            // value 8000.
            register(
                "onPageFinished",
                mWebViewContainerClientListenerStub,
                8000
            )

            register(
                "onReceivedError",
                mWebViewContainerClientListenerStub,
                8000
            )

            register(
                "onReceivedHttpError",
                mWebViewContainerClientListenerStub,
                8000
            )

            register(
                "onReceivedHttpAuthRequest",
                mWebViewContainerClientListenerStub,
                8000
            )

            register(
                "onReceivedSslError",
                mWebViewContainerClientListenerStub,
                8000
            )

            register(
                "onPageStarted",
                mWebViewContainerClientListenerStub,
                8000
            )
            register(
                "shouldOverrideUrlLoading",
                mWebViewContainerClientListenerStub,
                8000
            )
            register(
                "onLoadResource",
                mWebViewContainerClientListenerStub,
                8000
            )

            register(
                "shouldInterceptRequest",
                mWebViewContainerClientListenerStub,
                8000
            )

            register(
                "onRenderProcessGone",
                mWebViewContainerClientListenerStub,
                8000
            )
        }
    }

    inner class WebChromeContainerClientExtension :
        AbsExtension<WebChromeContainerClient>() {
        /**
         * Handles the chrome-client hooks for progress and the default video poster.
         */
        private var mWebChromeContainerClientListenerStub =
            object : WebChromeContainerClient.ListenerStub() {
                override fun getExtension(): AbsExtension<WebChromeContainerClient> =
                    this@WebChromeContainerClientExtension

                override fun onProgressChanged(webView: WebView?, i: Int) {
                    super.onProgressChanged(webView, i)
                    // super runs before the monitor receives the progress value.
                    WebViewMonitorHelper.getInstance().onProgressChanged(webView, i)
                }

                override fun getDefaultVideoPoster(): Bitmap {
                    val defaultVideoPoster = super.getDefaultVideoPoster()
                    // Null when the extendable is not a WebKitView or has no init params; in that
                    // case the system poster is kept if one exists.
                    val hideSystemVideoPoster =
                        (this@BasicExtension.extendable as? WebKitView)?.initParams?.hideSystemVideoPoster
                    // 屏蔽默认封面
                    return if (hideSystemVideoPoster == true || defaultVideoPoster == null)
                        // A 1x1 bitmap is returned because the return type is non-null; this
                        // covers both a hidden poster and a null one from super.
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    else {
                        defaultVideoPoster
                    }
                }

            }

        override fun isApprove() = this@BasicExtension.isApprove()

        override fun onCreateExtendable(helper: AbsExtension.CreateHelper?) {
            register(
                "onProgressChanged",
                mWebChromeContainerClientListenerStub,
                8000
            )

            register(
                "getDefaultVideoPoster",
                mWebChromeContainerClientListenerStub,
                8000
            )
        }
    }

    /**
     * Intercepts container load calls, so each new load re-arms main-frame reporting before the
     * WebView is asked to load.
     */
    private var mWebViewContainerListenerStub = WebViewContainerListenerStubImpl()

    inner class WebViewContainerListenerStubImpl : WebViewContainer.ListenerStub() {
        override fun getExtension(): AbsExtension<WebViewContainer> = this@BasicExtension

        override fun loadUrl(url: String?) {
            // Cleared before super, so callbacks from this load see it as false.
            isMainDocumentHandled.set(false)
            super.loadUrl(url)
        }

        override fun reload() {
            isMainDocumentHandled.set(false)
            super.reload()
        }

        // Loads with extra headers clear the flag the same way.
        override fun loadUrl(url: String?, map: Map<String, String>?) {
            isMainDocumentHandled.set(false)
            super.loadUrl(url, map)
        }
    }

    /**
     * Shared state: the container stub clears it, and the page-client stub checks it and sets it.
     */
    internal val isMainDocumentHandled = AtomicBoolean(false)

    override fun onCreateExtendable(helper: AbsExtension.CreateHelper?) {
        // Hooks loadUrl and reload, then attaches the two inner extensions to the container's
        // clients; helper!! throws NullPointerException if no helper is passed.
        initMatchable("basic")
        register(
            "loadUrl",
            mWebViewContainerListenerStub,
            8000
        )
        register(
            "reload",
            mWebViewContainerListenerStub,
            8000
        )

        helper!!.bindExtension(extendable.extendableWebViewClient, mWebViewContainerClientExtension)
        helper.bindExtension(
            extendable.extendableWebChromeClient,
            mWebChromeContainerClientExtension
        )
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    override fun setResourceLoaderListener(listener: IResourceLoaderListener) {
        mResourceLoaderListener = listener
    }

    companion object {
        /**
         * Example: a config of {"enable_preload":0} gives 0. A config without that key gives
         * H5_RESOURCE_PRELOAD_ON, a null config gives 1, and any exception keeps the initial 1.
         */
        internal fun getWebPreloadApiSwitch(): Int {
            var isOn = H5_RESOURCE_PRELOAD_ON
            try {
                val config = HybridSettings.getConfig(H5_RESOURCE_PRELOAD_SWITCH)
                isOn = config?.optInt("enable_preload", H5_RESOURCE_PRELOAD_ON) ?: 1
            } catch (e: Exception) {
            }
            // Logged on every call, including when the lookup failed.
            LogUtils.printLog("$H5_RESOURCE_PRELOAD_SWITCH: enable_preload = $isOn")
            return isOn
        }

        const val H5_RESOURCE_PRELOAD_ON = 1

        const val H5_RESOURCE_PRELOAD_SWITCH = "spark_can_use_preload_api"

        const val TAG = "BasicExtension"
        const val WEB_RESOURCE_REQUEST = "WEB_RESOURCE_REQUEST"
    }
}
