// Stand-in for the hybrid kit's web container view: a web view that loads its page's url (with the app's common
// params), reports load start, finish and failure to the page's life cycle, and carries the page's bridge.
package com.bytedance.lynx.hybrid.webkit

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.bytedance.hybrid.web.extension.AbsExtension
import com.bytedance.hybrid.web.extension.core.webview.WebViewContainer
import com.bytedance.hybrid.web.extension.core.webview.client.WebViewContainerClient
import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.KitViewManager
import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.IKitBridgeService
import com.bytedance.lynx.hybrid.webkit.extension.basic.Result
import org.json.JSONObject

open class WebKitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebViewContainer(context, attrs), IKitView {

    var initParams: WebKitInitParams? = null
    var lifeCycle: IHybridKitLifeCycle? = null
    var bridgeService: IKitBridgeService? = null
    private var context: HybridContext = HybridContext()
    private var loadingUrl: String? = null

    private inner class LoadListener : AbsExtension<WebViewContainerClient>() {
        val stub = object : WebViewContainerClient.ListenerStub() {
            override fun getExtension(): AbsExtension<WebViewContainerClient> = this@LoadListener

            override fun onPageStarted(webView: WebView?, url: String?, i: android.graphics.Bitmap?) {
                url?.let { bridgeService?.onPageStart(it) }
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                lifeCycle?.onLoadFinish(this@WebKitView)
            }

            override fun onLoadResource(webView: WebView?, url: String?) {
                url?.let { bridgeService?.onLoadResource(it) }
            }

            override fun onReceivedError(parent: Result<Unit?>, webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) {
                    val code = error?.errorCode ?: -1
                    lifeCycle?.onLoadFailed(this@WebKitView, request.url.toString(),
                        HybridKitError(205, error?.description?.toString(), code, error?.description?.toString()))
                }
            }

            override fun shouldOverrideUrlLoading(parent: Result<Boolean?>, webView: WebView?, request: WebResourceRequest?) {
                val url = request?.url?.toString()
                if (bridgeService?.shouldOverrideUrlLoading(url) == true ||
                    HybridEnvironment.getInstance().baseInfoConfig?.applyCommonShouldOverrideUrl(webView, url) == true) {
                    parent.resolve(true)
                }
            }
        }

        override fun onCreateExtendable(helper: CreateHelper?) {
            for (event in listOf("onPageStarted", "onPageFinished", "onLoadResource", "onReceivedError", "shouldOverrideUrlLoading")) {
                register(event, stub, 9000)
            }
        }
    }

    private var eventDelegate: WebViewEventDelegate? = null
    private var overScrollByListener: WebOverScrollByListener? = null

    interface WebViewEventDelegate {
        fun onTouchEvent(event: MotionEvent): Boolean = false
    }

    interface WebOverScrollByListener {
        fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int,
            maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean)
    }

    init {
        LoadListener().attach(extendableWebViewClient)
    }

    constructor(context: Context, hybridContext: HybridContext) : this(context) {
        this.context = hybridContext
    }

    fun setWebViewEventDelegate(delegate: WebViewEventDelegate?) {
        eventDelegate = delegate
    }

    fun setWebOverScrollByListener(listener: WebOverScrollByListener?) {
        overScrollByListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (eventDelegate?.onTouchEvent(event) == true) return true
        return super.onTouchEvent(event)
    }

    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        overScrollByListener?.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
            maxOverScrollX, maxOverScrollY, isTouchEvent)
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
            maxOverScrollX, maxOverScrollY, isTouchEvent)
    }

    override fun getHybridContext(): HybridContext = context

    override fun setHybridContext(value: HybridContext) {
        context = value
    }

    override fun getGlobalProps(): Map<String, Any>? = initParams?.obtainGlobalProps()

    override fun realView(): View = this

    override fun load() {
        val url = context.hybridParams?.loadUri?.toString() ?: return
        load(url)
    }

    override fun load(url: String) {
        val finalUrl = HybridEnvironment.getInstance().baseInfoConfig?.applyAppendCommonParamsUrl(url) ?: url
        val request = initParams?.mainUrlInterceptor?.intercept(UrlAndHeaders(finalUrl)) ?: UrlAndHeaders(finalUrl)
        loadingUrl = request.url
        lifeCycle?.onLoadStart(this, request.url)
        val headers = request.headers
        if (headers.isNullOrEmpty()) loadUrl(request.url) else loadUrl(request.url, headers)
    }

    override fun load(templateArray: ByteArray, baseUrl: String?) {
        lifeCycle?.onLoadStart(this, baseUrl ?: "")
        loadDataWithBaseURL(baseUrl, String(templateArray, Charsets.UTF_8), "text/html", "utf-8", null)
    }

    override fun onShow() {
        onResume()
        sendEventByJSON("viewAppeared", null)
    }

    override fun onHide() {
        sendEventByJSON("viewDisappeared", null)
        onPause()
    }

    override fun readyToSendEvent(): Boolean = true

    override fun sendEventByJSON(eventName: String, params: JSONObject?) {
        bridgeService?.sendEvent(eventName, params)
    }

    override fun destroy(recursive: Boolean) {
        bridgeService?.onDestroy()
        lifeCycle?.onDestroy()
        KitViewManager.remove(context.containerId)
        destroy()
    }
}
