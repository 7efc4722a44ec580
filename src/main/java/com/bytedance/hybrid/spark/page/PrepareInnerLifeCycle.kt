/*
 * Relays the hybrid kit's lifecycle events to SparkView and to the load callbacks registered for
 * it. Each event goes to a single ILoadCallback and to a chain of AbsLoadCallback objects, walked
 * through next(). ISparkPreloadCallback receives only failure and finish. On a failure, the class
 * updates load status, sends reports and switches to the loading, failed or finished views on the
 * main thread. A failed Lynx load that has a fallbackUrl is rebuilt as a WebView load instead, and
 * the isFallback flag then swallows that Lynx view's later finish event.
 */
package com.bytedance.hybrid.spark.page

import android.net.Uri
import android.os.Looper
import androidx.annotation.CallSuper
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.api.AbsKitInitParamHandler
import com.bytedance.hybrid.spark.api.AbsLoadCallback
import com.bytedance.hybrid.spark.api.IKitInitParamHandler
import com.bytedance.hybrid.spark.api.ILoadCallback
import com.bytedance.hybrid.spark.api.ISparkPreloadCallback
import com.bytedance.hybrid.spark.util.LogUtils
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.IPerformanceView
import com.bytedance.lynx.hybrid.param.RuntimeInfo
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import org.json.JSONObject

/**
 * Every log line from this class uses this tag.
 */
private const val TAG = "SparkView"

/**
 * The url given here is the one onLoadFinish reports, while onLoadFailed reports the url passed
 * with the event.
 */
internal class PrepareInnerLifeCycle(
    private val sparkView: SparkView,
    private val sparkContext: SparkContext,
    private val extraRuntimeInfo: RuntimeInfo,
    private val type: HybridKitType,
    private val kitInitParamHandler: IKitInitParamHandler?,
    private val absKitInitParamHandler: AbsKitInitParamHandler?,
    private val url: String
) : IHybridKitLifeCycle() {

    /**
     * These three callbacks start out as copies from sparkView and are replaced on every
     * onLoadStart.
     */
    var innerLoadCallback: ILoadCallback? = null
    var innerAbsLoadCallback: AbsLoadCallback? = null
    var innerSparkPreloadCallback: ISparkPreloadCallback? = null
    /**
     * Set only by a failure that does not fall back. It turns the finish report into "failure" and
     * is passed to showLoadFinishView. It is cleared at load start and at the end of onLoadFinish.
     */
    var hasFailed = false
    /**
     * Set when a failure starts the WebView fallback. The next onLoadFinish from a LynxKitView is
     * ignored once and clears it.
     */
    var isFallback = false

    /**
     * Copying here means events that arrive before the first onLoadStart still reach any callbacks
     * already set on the view.
     */
    init {
        innerLoadCallback = sparkView.loadCallback
        innerAbsLoadCallback = sparkView.absLoadCallback
        innerSparkPreloadCallback = sparkView.sparkPreloadCallback
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.i(TAG, "onDestroy", sparkContext)
        innerLoadCallback?.onDestroy()
        // Walks the AbsLoadCallback chain until next() returns null or something that is not an
        // AbsLoadCallback.
        var abs = innerAbsLoadCallback
        while (abs != null) {
            abs.onDestroy()
            abs = abs.next() as? AbsLoadCallback
        }
    }

    @CallSuper
    override fun onLoadFailed(view: IKitView, url: String, hybridKitError: HybridKitError) {
        super.onLoadFailed(view, url, hybridKitError)

        // Error metrics are recorded only while the downgrade flag is set, for example when the
        // WebView built by a fallback fails too. The code is 0 when originCode is missing.
        if (sparkView.forceDowngradeWebView) {
            MonitorUtils.collectInt(sparkContext.containerId, "fallback_error_code", hybridKitError.originCode?.toInt() ?: 0)
            MonitorUtils.collectString(sparkContext.containerId, "fallback_error_msg", hybridKitError.errorReason ?: "")
        }

        if ((view is LynxKitView) && (!sparkView.schemaParams?.fallbackUrl.isNullOrEmpty())) {
            LogUtils.e(TAG, "onLoadFallback url:$url", sparkContext)
            sparkView.forceDowngradeWebView = true
            isFallback = true
            val finalUrl = Uri.Builder()
                    .scheme("spark")
                    .authority("webview")
                    .appendQueryParameter("url", sparkView.schemaParams?.fallbackUrl)
                    .build().toString()
            // The context url is swapped first, because prepareInner builds the new view from
            // sparkContext.
            sparkContext.withUrl(finalUrl)
            MonitorUtils.collectBoolean(sparkContext.containerId, "invoke_fallback", true)
            MonitorUtils.collectString(sparkContext.containerId, "fallback_url", sparkView.schemaParams?.let { it.fallbackUrl ?: "" } ?: "")
            LogUtils.w(TAG, "DowngradeWebView url: $url, sparkContext: $sparkContext", sparkContext)

            // Rebuild the view for the WebView fallback url
            sparkView.prepareInner(sparkContext)

            // Returning early means no callback hears about this failure and hasFailed stays
            // false.
            sparkView.loadUrl()
            return
        }

        // originReason is preferred, and errorReason is used when it is null.
        sparkView.reportViewLoad("failure", view, url, hybridKitError.originReason
                ?: hybridKitError.errorReason)
        sparkView.loadStatus = IPerformanceView.LoadStatus.FAIL
        LogUtils.e(TAG, "onLoadFallback url:$url", sparkContext)

        hasFailed = true

        innerLoadCallback?.onLoadFailed(view, url, hybridKitError)
        innerSparkPreloadCallback?.onLoadFailed(view, url, hybridKitError)
        var abs = innerAbsLoadCallback
        while (abs != null) {
            abs.onLoadFailed(view, url, hybridKitError)
            abs = abs.next() as? AbsLoadCallback
        }

        // View work runs on the main thread. From any other thread it is posted to the view's
        // queue.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val blob = Runnable { sparkView.showLoadFailedView(sparkContext, sparkView.hideError) }
            sparkView.post(blob)
        } else {
            sparkView.showLoadFailedView(sparkContext, sparkView.hideError)
        }
    }

    @CallSuper
    override fun onLoadFinish(view: IKitView) {
        // Drops the finish event from the Lynx view that was replaced by a fallback, and does so
        // only once.
        if (view is LynxKitView && isFallback) {
            isFallback = false
            return
        }

        super.onLoadFinish(view)

        val status = sparkView.loadStatus
        // A load that is already SUCCESS is not reported again.
        if (status != IPerformanceView.LoadStatus.SUCCESS) {
            sparkView.reportViewLoad(if (hasFailed) "failure" else "success", view, url, null)
        }

        // A value of -1 means there is no refresh timestamp. If optimization is 2, isPreload is
        // "1"; if it is 4, isReUse is "1"; any other value gives "0" for both.
        if (sparkView.refreshDataTimeStamp != -1L) {
            sparkView.updateStartLoadTimestamp(sparkView.refreshDataTimeStamp)
            sparkView.sendEventByJSON("hybridViewCacheUsed", null)

            val jsonObject = JSONObject()
            jsonObject.put("isPreload", if (sparkView.optimization == 2) "1" else "0")
            jsonObject.put("isReUse", if (sparkView.optimization == 4) "1" else "0")
            sparkView.sendEventByJSON("sparkViewMounted", jsonObject)
        }

        LogUtils.i(TAG, "onLoadFinish", sparkContext)

        // A FAIL set by onLoadFailed stays FAIL, so a failure followed by a finish never becomes
        // SUCCESS.
        if (sparkView.loadStatus != IPerformanceView.LoadStatus.FAIL) {
            sparkView.loadStatus = IPerformanceView.LoadStatus.SUCCESS
        }

        sparkView.refreshDebugInfo(type)

        if (Looper.myLooper() != Looper.getMainLooper()) {
            val blob = Runnable { sparkView.showLoadFinishView(sparkContext, hasFailed, view is LynxKitView) }
            sparkView.post(blob)
        } else {
            sparkView.showLoadFinishView(sparkContext, hasFailed, view is LynxKitView)
        }
        innerLoadCallback?.onLoadFinish(view)
        innerSparkPreloadCallback?.onLoadFinish(view)
        var abs = innerAbsLoadCallback
        while (abs != null) {
            abs.onLoadFinish(view)
            abs = abs.next() as? AbsLoadCallback
        }

        // Clearing the flag lets a later Lynx failure fall back again, and lets the next load
        // start without the failure state.
        sparkView.forceDowngradeWebView = false

        hasFailed = false
    }

    @CallSuper
    override fun onLoadStart(view: IKitView, url: String) {

        // Callbacks are looked up again from sparkContext dependencies at every start. A missing
        // dependency replaces the earlier callback with null.
        sparkView.loadCallback = sparkContext.getDependency(ILoadCallback::class.java)
        sparkView.sparkPreloadCallback = sparkContext.getDependency(ISparkPreloadCallback::class.java)
        sparkView.absLoadCallback = sparkContext.getDependency(AbsLoadCallback::class.java)

        innerLoadCallback = sparkView.loadCallback
        innerAbsLoadCallback = sparkView.absLoadCallback
        innerSparkPreloadCallback = sparkView.sparkPreloadCallback
        sparkView.statusViewProvider = sparkView.getStatusViewProvider()
        sparkView.transparentLoadingProvider = sparkView.getLoadingProvider()

        super.onLoadStart(view, url)
        LogUtils.i(TAG, "onLoadStart url:$url", sparkContext)

        // Failure and fallback state are reset for every new load.
        hasFailed = false
        isFallback = false

        // The preload callback is not told about the start.
        innerLoadCallback?.onLoadStart(view, url)
        var abs = innerAbsLoadCallback
        while (abs != null) {
            abs.onLoadStart(view, url)
            abs = abs.next() as? AbsLoadCallback
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            val blob = Runnable { sparkView.showLoadingView(sparkContext, url) }
            sparkView.post(blob)
        } else {
            sparkView.showLoadingView(sparkContext, url)
        }
    }

    /**
     * This overload takes no view. The overload that takes the created view is forwarded
     * separately below.
     */
    @CallSuper
    override fun onPostKitCreated() {
        super.onPostKitCreated()

        innerLoadCallback?.onPostKitCreated()
        var abs = innerAbsLoadCallback
        while (abs != null) {
            abs.onPostKitCreated()
            abs = abs.next() as? AbsLoadCallback
        }
    }

    @CallSuper
    override fun onPreKitCreate() {
        super.onPreKitCreate()
        LogUtils.i(TAG, "onPreKitCreate", sparkContext)

        // Callbacks are notified after the base class has handled the event, which is the same
        // order every handler here follows.
        innerLoadCallback?.onPreKitCreate()
        var abs = innerAbsLoadCallback
        while (abs != null) {
            abs.onPreKitCreate()
            abs = abs.next() as? AbsLoadCallback
        }
    }

    @CallSuper
    override fun onRuntimeReady(kitType: HybridKitType) {
        super.onRuntimeReady(kitType)

        innerLoadCallback?.onRuntimeReady(kitType)
        var abs = innerAbsLoadCallback
        while (abs != null) {
            abs.onRuntimeReady(kitType)
            abs = abs.next() as? AbsLoadCallback
        }
    }

    /**
     * This overload receives the created kit view and passes it on to every callback.
     */
    @CallSuper
    override fun onPostKitCreated(view: IKitView) {
        super.onPostKitCreated(view)

        LogUtils.i(TAG, "onPostKitCreated", sparkContext)

        innerLoadCallback?.onPostKitCreated(view)
        var abs = innerAbsLoadCallback
        while (abs != null) {
            abs.onPostKitCreated(view)
            abs = abs.next() as? AbsLoadCallback
        }
    }

}
