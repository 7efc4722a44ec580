/*
 * Builds LynxKitView instances from a schema or a URL string. The string overload converts the URL
 * to a schema and delegates to the schema overload. That path checks the URI and the container
 * type, configures the context and lifecycle, and fills global props with the container id, URL,
 * template data and preloaded storage values. It then requires LynxKit to be ready and turns the
 * schema into init params. Last, it builds the view through LynxBuilderUtils, fires the
 * post-create lifecycle callbacks and registers monitoring. Each failure reports or logs and
 * returns null rather than throwing.
 */
package com.bytedance.hybrid.lynx_api

import android.content.Context
import android.net.Uri
import com.bytedance.android.monitorV2.lynx.config.LynxViewMonitorConfig
import com.bytedance.android.monitorV2.lynx_helper.LynxViewMonitorHelper
import com.bytedance.android.monitorV2.standard.ContainerError
import com.bytedance.android.monitorV2.webview.HybridMonitorDefault
import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.hybrid.common.IKitViewProvider
import com.bytedance.hybrid.common.commonContextConfig
import com.bytedance.hybrid.common.commonKitViewConfig
import com.bytedance.hybrid.common.toHybridSchemaParam
import com.bytedance.ies.xbridge.storage.utils.NativeProviderFactory
import com.bytedance.lynx.hybrid.LynxKitInitParams
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.DefaultLifeCycle
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.init.LynxConfig
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.util.LynxBuilderUtils
import com.bytedance.lynx.hybrid.utils.LogLevel
import com.bytedance.lynx.hybrid.utils.LogUtils
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import com.lynx.tasm.TemplateBundle
import com.lynx.tasm.base.TraceEvent
import java.net.URLDecoder

internal class LynxKitViewProvider : IKitViewProvider<LynxKitView> {

    companion object {
        private const val TAG = "LynxKitViewProvider"
    }

    override val viewType: HybridKitType = HybridKitType.LYNX

    override fun createKitView(
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        cycle: IHybridKitLifeCycle?
    ): LynxKitView? {

        // Uses url when it is non-empty and falls back to surl otherwise.
        val urlString = if (scheme.url.isNullOrEmpty()) scheme.surl else scheme.url
        val uri = Uri.parse(urlString)
            // An opaque URI such as "mailto:a" has no hierarchical path, so no view is created.
            if (uri.isOpaque) {
                LogUtils.printLog("$uri isn't a hierarchical URI.", LogLevel.E, TAG)
                return null
            }
            // A null hybridParams yields a null type, which also fails this check and is reported
            // with code 103.
            if (viewType != hybridContext.hybridParams?.type) {
                MonitorUtils.reportContainerError(
                    null, hybridContext.containerId,
                    ContainerError(
                        103,
                        "Type ${hybridContext.hybridParams?.type} not support",
                        hybridContext.vaid ?: "",
                        hybridContext.bid ?: ""
                    )
                )
                LogUtils.printLog("Type ${hybridContext.hybridParams?.type} not support")
                return null
            }
            // Passed to commonContextConfig and commonKitViewConfig as the start of the whole
            // creation, while the next timestamp times only view construction for the cost log.
            val createLynxKitViewStartTime = System.currentTimeMillis()

            hybridContext.commonContextConfig(scheme, createLynxKitViewStartTime)

            val startInitLynxViewTime = System.currentTimeMillis()

            val lifeCycle = DefaultLifeCycle(hybridContext, cycle)
            // Runs before the readiness check below, so this callback and the global props have
            // already been applied when creation returns null for an unready kit.
            lifeCycle.onPreKitCreate()

            hybridContext.tryResetTemplateResData(startInitLynxViewTime)

            //get androidStorage value
            val queryParamsJSON = URLDecoder.decode(hybridContext.hybridParams?.getHybridSchemaParam()?.preloadStorageKeys, "UTF-8")
            // A decoded value such as "[k1, k2]" becomes the keys k1 and k2, and each key's stored
            // value is put into nativeStorageMap.
            val queryParamList = queryParamsJSON.replace("[", "").replace("]", "").replace(" ", "").split(",")
            val nativeStorageMap = mutableMapOf<String, Any?>()
            if (queryParamList.isNotEmpty()) {
                queryParamList.forEach {
                    nativeStorageMap[it] = NativeProviderFactory.providerNativeStorage(context).tryGetBizStorageItem("", it)
                }
            }

            hybridContext.hybridParams?.setGlobalProps(mapOf(
                "containerID" to hybridContext.containerId,
                "originUrl" to hybridContext.hybridParams?.loadUri.toString(),
                "templateResData" to hybridContext.templateResData,
                "preloadStorageValues" to nativeStorageMap
            ))
        // Stays 0 for a normal load and becomes 2 when the context uses preload; it is passed to
        // commonKitViewConfig.
        var lynxDataFrom = 0
            if (hybridContext.usePreload) {
            hybridContext.hybridParams?.setGlobalProps(mapOf("usePreload" to if (hybridContext.usePreload) "1" else "0"))
                lynxDataFrom = 2
        }
        if (!HybridLynxKit.lynxKitReady()) {
            MonitorUtils.reportContainerError(
                null, hybridContext.containerId,
                ContainerError(
                    101,
                    "lynxKit not inited, please trigger HybridKit.initLynxKit() at first",
                    hybridContext.vaid ?: "",
                    hybridContext.bid ?: ""
                )
            )
            LogUtils.printLog("lynxKit not inited, please trigger HybridKit.initLynxKit() at first", LogLevel.E, TAG)
            return null
        }
        val lynxParam =
            processLynxSchema(hybridContext.hybridParams as LynxKitInitParams, scheme)

        // Template bytes and bundle are looked up by class in the context's dependencies, so they
        // can be supplied in advance.
        lynxParam.templateArray = hybridContext.getDependency(ByteArray::class.java)
        lynxParam.templateBundle = hybridContext.getDependency(TemplateBundle::class.java)

        if (HybridCommon.hybridConfig?.lynxConfig is LynxConfig) {
            lynxParam.lynxBehaviors
        }

        TraceEvent.a(0, "CreateLynxView")
        val builder = LynxBuilderUtils.initBuilder(
            lynxParam,
            hybridContext,
            context,
            uri.toString()
        )
        // The caller's hook can adjust the builder here, before LynxKitView consumes it on the
        // next lines.
        lynxParam.customInit?.invoke(builder)
        lynxParam.vaid = hybridContext.vaid
        lynxParam.bid = hybridContext.bid
        val lynxKitView =
            LynxKitView(context, hybridContext, builder, lynxParam, lifeCycle)
        TraceEvent.c(0, "CreateLynxView")

        // Both overloads run: first without the view, then with the new instance.
        lifeCycle.onPostKitCreated()
        lifeCycle.onPostKitCreated(lynxKitView)

        LogUtils.printLog("createLynxView cost: ${System.currentTimeMillis() - startInitLynxViewTime}", LogLevel.I, TAG)

        // Monitoring is keyed by the context's bid and vaid and is enabled before it is registered
        // against the view.
        val monitorConfig = LynxViewMonitorConfig(hybridContext.bid, HybridMonitorDefault())
        monitorConfig.setEnableMonitor(true)
        monitorConfig.setVirtualAID(hybridContext.vaid)

        LynxViewMonitorHelper.registerLynxMonitor(lynxKitView, monitorConfig)

        lynxKitView.commonKitViewConfig(lynxParam, hybridContext, lynxDataFrom, createLynxKitViewStartTime, scheme)
        return lynxKitView
        }

    override fun createKitView(
        url: String,
        param: HybridContext,
        context: Context,
        cycle: IHybridKitLifeCycle?
    ): LynxKitView? {
        return createKitView(url.toHybridSchemaParam(), param, context, cycle)
    }

}
