/*
 * Connects the hybrid container to the Lynx kit. It passes configuration and the prepare block on
 * to HybridCommon, and it starts LynxKit under a lock once both configs are present. It builds
 * Lynx views through one shared provider and sends events or locale changes to each live view that
 * KitViewManager tracks. Callers set the config (setHybridConfig or init) and the prepare block
 * first, then call initLynxKit, then createKitView. View creation returns null until
 * lynxKitReady() is true.
 */
package com.bytedance.hybrid.lynx_api

import android.app.Application
import android.content.Context
import android.net.Uri
import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.hybrid.common.IKitViewProvider
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.KitViewManager
import com.bytedance.lynx.hybrid.LynxKit
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.init.LynxConfig
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.resource.Preloader
import com.bytedance.lynx.hybrid.utils.LogLevel
import com.bytedance.lynx.hybrid.utils.LogUtils
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.tasm.LynxEnv
import org.json.JSONObject

object HybridLynxKit {
    private const val TAG = "HybridLynxKit"
    /**
     * Both createKitView overloads use this one instance, and getLynxKitViewProvider returns it,
     * so any state it holds is shared by all callers.
     */
    private val lynxKitViewProvider: IKitViewProvider<LynxKitView> = LynxKitViewProvider()

    /**
     * 全局广播JS事件
     *
     * @param eventName 事件名称
     * @param obj json数据
     */
    fun broadcastEvent(eventName: String, obj: JSONObject?) {
        // Each entry holds a weak reference, so views that have already been collected give null
        // and are skipped without error.
        KitViewManager.allWeakRefKitView().forEach {
            it.value.get()?.sendEventByJSON(eventName, obj)
        }
    }

    /**
     * 全局广播JS事件
     *
     * @param eventName 事件名称
     * @param map map数据
     */
    fun broadcastEvent(eventName: String, map: Map<String, Any?>?) {
        // Walks the views in the same way as the JSON overload; only the payload form differs.
        KitViewManager.allWeakRefKitView().forEach {
            it.value.get()?.sendEventByMap(eventName, map)
        }
    }

    fun createKitView(
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        cycle: IHybridKitLifeCycle?
    ): LynxKitView? {
        return lynxKitViewProvider.createKitView(scheme, hybridContext, context, cycle)
    }

    fun createKitView(
        url: String,
        param: HybridContext,
        context: Context,
        cycle: IHybridKitLifeCycle? = null
    ): LynxKitView? {
        return lynxKitViewProvider.createKitView(url, param, context, cycle)
    }

    fun getLynxKitViewProvider(): IKitViewProvider<LynxKitView> = lynxKitViewProvider

    fun init(application: Application) {
        HybridCommon.init(application)
    }

    /**
     * 初始化 LynxKit
     */
    fun initLynxKit() {
        // Locking on the object means concurrent initLynxKit calls run one after another.
        synchronized(this) {
            // If the prepare block cannot be run, initialisation stops here and none of the config
            // checks or LynxKit setup happen.
            if (!HybridCommon.tryCallPrepareBlock()) {
                reset()
                return
            }
            val hybridConfig = HybridCommon.hybridConfig
            // check lynxConfig
            val lynxConfig = hybridConfig?.lynxConfig
            // A missing Lynx config logs an error and returns before the monitor API, the common
            // setup or LynxKit are touched.
            if (lynxConfig == null) {
                LogUtils.printLog(
                    "LynxConfig cannot be null, Please set value by HybridKit.setLynxConfig",
                    LogLevel.E,
                    TAG
                )
                return
            }

            val resourceConfig = hybridConfig?.resourceConfig
            // check resourceConfig
            if (resourceConfig == null) {
                LogUtils.printLog(
                    "ResourceConfig cannot be null, Please set value by HybridKit.setResourceConfig",
                    LogLevel.E,
                    TAG
                )
                return
            }
            // init monitorApi
            MonitorUtils.initMonitorApi(LynxMonitorApi)

            // Runs only after both the Lynx and resource configs have passed their null checks.
            HybridCommon.initCommon()
            // init lynxKit
            if (lynxConfig is LynxConfig) {
                // LynxKit is started only when the config is the concrete LynxConfig type; any
                // other implementation passes the null check but leaves LynxKit uninitialised.
                LynxKit.init(lynxConfig)
            }
        }
    }

    fun lynxKitReady(): Boolean {
        return LynxKit.ready()
    }

    fun onLocaleChanged(locale: String) {
        LynxEnv.inst().F = locale
        // Only views that are still reachable get the event; collected entries give null and are
        // skipped.
        KitViewManager.allWeakRefKitView().forEach {
            it.value.get()?.let { kitView ->
                val hybridParams = kitView.hybridContext.hybridParams
                // The cast to LynxKitView below relies on this type check.
                if (hybridParams?.type == HybridKitType.LYNX) {
                    // For locale "en-US", Lepus receives "onLocaleChanged" with a one-element list
                    // holding {"locale": "en-US"}.
                    val params = JavaOnlyMap()
                    params.putString("locale", locale)
                    (kitView as LynxKitView).sendGlobalEventToLepus("onLocaleChanged", listOf(params))
                }
            }
        }
    }

    private fun reset() {

    }

    fun preloadTemplate(url: String, hybridContext: HybridContext, priority: Int = 5) {
        val hostName = Uri.parse(url).host
        if (hostName != null) {
            // Preloads only when the host contains "lynx", the URL text contains both query flags,
            // and this context has not already triggered a resource preload; otherwise the call
            // does nothing.
            if (hostName.contains("lynx")
                && url.contains("use_forest=1")
                && url.contains("parallel_fetch_resource=1")
                && !hybridContext.resourcePreloadTriggered) {
                Preloader.preloadTemplate(url, hybridContext, null, priority)
            }
        }
    }

    fun setHybridConfig(hybridConfig: HybridConfig, application: Application) {
        HybridCommon.setHybridConfig(hybridConfig, application)
    }

    fun setPrepareBlock(prepareBlock: () -> Unit) {
        HybridCommon.setPrepareBlock(prepareBlock)
    }

}
