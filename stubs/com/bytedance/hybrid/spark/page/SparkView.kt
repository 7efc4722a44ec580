// Stand-in for the Spark container's page view: parses the page url's schema, makes the web or Lynx kit view for it
// through the hybrid kit (falling back to the web for a failing Lynx page with a fallback url), loads it and shows
// loading, error and content as the page's life cycle goes.
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkGlobalContext
import com.bytedance.hybrid.spark.api.AbsKitInitParamHandler
import com.bytedance.hybrid.spark.api.AbsLoadCallback
import com.bytedance.hybrid.spark.api.ILoadCallback
import com.bytedance.hybrid.spark.api.ISparkPreloadCallback
import com.bytedance.hybrid.spark.api.ISparkRefresher
import com.bytedance.hybrid.spark.api.IStatusViewProvider
import com.bytedance.hybrid.spark.api.ITransparentLoadingProvider
import com.bytedance.lynx.hybrid.HybridKit
import com.bytedance.lynx.hybrid.LynxKitInitParams
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.IPerformanceView
import com.bytedance.lynx.hybrid.param.RuntimeInfo
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import com.bytedance.lynx.hybrid.webkit.WebKitInitParams
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam
import org.json.JSONObject

class SparkView(context: Context) : FrameLayout(context) {
    var loadCallback: ILoadCallback? = null
    var absLoadCallback: AbsLoadCallback? = null
    var sparkPreloadCallback: ISparkPreloadCallback? = null
    var statusViewProvider: IStatusViewProvider? = null
        @JvmName("statusViewProviderValue") get
    var transparentLoadingProvider: ITransparentLoadingProvider? = null
    var forceDowngradeWebView = false
    var hideError = false
    var schemaParams: SparkSchemaParam? = null
    var loadStatus = IPerformanceView.LoadStatus.INIT
    var refreshDataTimeStamp = -1L
    var optimization = 0
    var kitView: IKitView? = null
        private set
    var sparkContext: SparkContext? = null
        private set
    private var statusView: View? = null
    private var startLoadTimestamp = 0L

    /** Makes the kit view for the context's url (web when forced or when the schema says webview). */
    fun prepareInner(sparkContext: SparkContext) {
        this.sparkContext = sparkContext
        kitView?.let { old -> removeView(old.realView()); old.destroy(true) }
        val url = sparkContext.url ?: return
        val schema = sparkContext.getSchemaParams() ?: return
        schemaParams = schema
        val type = if (forceDowngradeWebView || schema.engineType != HybridKitType.LYNX) HybridKitType.WEB else HybridKitType.LYNX
        val loadUri = Uri.parse(schema.url)
        val params = if (type == HybridKitType.WEB) WebKitInitParams(loadUri).also { it.hybridSchemaParams = schema }
            else LynxKitInitParams(loadUri = loadUri).also { it.hybridSchemaParams = schema }
        var handler = sparkContext.getDependency(AbsKitInitParamHandler::class.java)
        while (handler != null) {
            handler.invoke(params)
            handler = handler.next
        }
        sparkContext.hybridParams = params
        val lifeCycle = PrepareInnerLifeCycle(this, sparkContext, RuntimeInfo(), type, null, null, url)
        kitView = HybridKit.createKitView(schema, sparkContext, context, lifeCycle)
        kitView?.realView()?.let { addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    }

    fun loadUrl() {
        startLoadTimestamp = System.currentTimeMillis()
        loadStatus = IPerformanceView.LoadStatus.LOADING
        kitView?.load()
    }

    fun updateStartLoadTimestamp(timestamp: Long) {
        startLoadTimestamp = timestamp
    }

    fun reportViewLoad(status: String, view: IKitView, url: String, reason: String?) {
        val id = sparkContext?.containerId ?: return
        MonitorUtils.collectString(id, "view_load_status", status)
        MonitorUtils.collectLong(id, "view_load_cost", System.currentTimeMillis() - startLoadTimestamp)
        reason?.let { MonitorUtils.collectString(id, "view_load_error", it) }
    }

    fun getStatusViewProvider(): IStatusViewProvider? =
        sparkContext?.getDependency(IStatusViewProvider::class.java) ?: SparkGlobalContext.sparkProvider.provideStatusViewProvider()

    fun getLoadingProvider(): ITransparentLoadingProvider? =
        sparkContext?.getDependency(ITransparentLoadingProvider::class.java) ?: SparkGlobalContext.sparkProvider.provideTransparentLoadingProvider()

    private fun showStatus(view: View?) {
        statusView?.let { removeView(it) }
        statusView = view
        view?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    }

    fun showLoadingView(sparkContext: SparkContext, url: String) {
        val provider = statusViewProvider ?: return
        provider.prepareView(context)
        showStatus(provider.provideLoadingView())
    }

    fun showLoadFinishView(sparkContext: SparkContext, hasFailed: Boolean, isLynx: Boolean) {
        if (!hasFailed) showStatus(null)
        transparentLoadingProvider?.hide()
    }

    fun showLoadFailedView(sparkContext: SparkContext, hideError: Boolean) {
        transparentLoadingProvider?.hide()
        if (hideError) {
            showStatus(null)
            return
        }
        val provider = statusViewProvider ?: return
        provider.prepareView(context)
        showStatus(provider.provideErrorView(object : ISparkRefresher {
            override fun refresh() {
                loadUrl()
            }
        }))
    }

    fun sendEventByJSON(eventName: String, params: JSONObject?) {
        kitView?.sendEventByJSON(eventName, params)
    }

    fun refreshDebugInfo(type: HybridKitType) {}

    fun release() {
        kitView?.destroy(true)
        kitView = null
        statusViewProvider?.release()
    }
}
