/*
 * Builds a WebKitView from a schema or a URL string in a fixed sequence. It rejects opaque URIs
 * and non-WEB types, applies the shared context config, and fires the pre-create lifecycle and
 * global props. It then checks that webkit is initialized, asks WebKitHelper to process the schema
 * and create the view, and finally fires the post-create callbacks and the shared view config.
 * Each failure along the way returns null; only a missing config throws.
 */
package com.bytedance.hybrid.web_api

import android.content.Context
import android.net.Uri
import com.bytedance.android.monitorV2.standard.ContainerError
import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.hybrid.common.IKitViewProvider
import com.bytedance.hybrid.common.commonContextConfig
import com.bytedance.hybrid.common.commonKitViewConfig
import com.bytedance.hybrid.common.toHybridSchemaParam
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.base.BaseInfoConfig
import com.bytedance.lynx.hybrid.base.DefaultLifeCycle
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.utils.LogLevel
import com.bytedance.lynx.hybrid.utils.LogUtils
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import com.bytedance.lynx.hybrid.webkit.WebKitHelper
import com.bytedance.lynx.hybrid.webkit.WebKitView

internal class WebKitViewProvider : IKitViewProvider<WebKitView> {
    companion object {
        private const val TAG = "WebKitViewProvider"
    }

    override val viewType: HybridKitType = HybridKitType.WEB

    override fun createKitView(
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        cycle: IHybridKitLifeCycle?
    ): WebKitView? {
        // The url field wins when it is non-empty; otherwise surl is parsed.
        val uri =
            if (scheme.url.isNullOrEmpty()) Uri.parse(scheme.surl) else Uri.parse(scheme.url)
        // Opaque URIs such as "mailto:x" have no path or query to read, so creation stops here.
        if (uri.isOpaque) {
            LogUtils.printLog("$uri isn't a hierarchical URI.", LogLevel.E, TAG)
            return null
        }
        // check type
        if (viewType != hybridContext.hybridParams?.type) {
            // Reports code 103 when the params' type is not WEB, which includes a null
            // hybridParams, and then gives up without creating anything.
            MonitorUtils.reportContainerError(
                null,
                hybridContext.containerId,
                ContainerError(
                    103,
                    "Type ${hybridContext.hybridParams?.type} not support",
                    hybridContext.getVaid() ?: "",
                    hybridContext.getBid() ?: "",
                )
            )
            LogUtils.printLog("Type ${hybridContext.hybridParams?.type} not support")
            return null
        }
        // This one start time is passed to both commonContextConfig and commonKitViewConfig, so
        // both measure from the same moment.
        val starTime = System.currentTimeMillis()

        // 公共配置
        hybridContext.commonContextConfig(scheme, starTime)

        val createTime = System.currentTimeMillis()
        val defaultLifeCycle = DefaultLifeCycle(hybridContext, cycle)

        defaultLifeCycle.onPreKitCreate()
        // Uses a second timestamp, taken after the common config, rather than starTime.
        hybridContext.tryResetTemplateResData(createTime)

        // hasWarmupWebView is stored as 1 or 0, not as a boolean.
        hybridContext.hybridParams?.setGlobalProps(mapOf(
            "containerID" to hybridContext.containerId,
            "originUrl" to hybridContext.hybridParams?.loadUri.toString(),
            "templateResData" to hybridContext.templateResData,
            "hasWarmupWebView" to if (WebKitHelper.getHasInitWebViewBySpark()) 1 else 0,
        ))
        // The readiness check comes after onPreKitCreate and the global props, so those side
        // effects have already happened when this branch returns null.
        if (!HybridWebKit.webKitReady()) {
            MonitorUtils.reportContainerError(
                null,
                hybridContext.containerId,
                ContainerError(
                    102,
                    "webkit not inited, please trigger HybridKit.initWebKit() at first",
                    hybridContext.getVaid() ?: "",
                    hybridContext.getBid() ?: ""
                )
            )
            LogUtils.printLog(
                "webkit not inited, please trigger HybridKit.initWebKit() at first",
                LogLevel.E,
                TAG
            )
            return null
        }

        // The processed params feed both createView and the final commonKitViewConfig.
        val processParam = WebKitHelper.processWebSchema(hybridContext.hybridParams, scheme)
        val hybridConfig: HybridConfig? = HybridCommon.getHybridConfig()
        // Throws when either the HybridConfig or its baseInfoConfig is absent; nothing here
        // catches it, so the caller receives the exception.
        val baseInfoConfig: BaseInfoConfig =
            (hybridConfig?.baseInfoConfig
                ?: throw NullPointerException())

        val webKitHelper = WebKitHelper
        val view = webKitHelper.createView(
            baseInfoConfig,
            hybridConfig?.webConfig,
            processParam,
            scheme,
            hybridContext,
            context,
            defaultLifeCycle
        )
        val scene = webKitHelper.getScene()

        // Both overloads fire: first the one without arguments, then the one with the new view.
        defaultLifeCycle.onPostKitCreated()
        defaultLifeCycle.onPostKitCreated(view)

        // Runs last, once the lifecycle callbacks have seen the view.
        commonKitViewConfig(view, processParam, hybridContext, scene, starTime, scheme)

        return view
    }

    override fun createKitView(
        url: String,
        param: HybridContext,
        context: Context,
        cycle: IHybridKitLifeCycle?
    ): WebKitView? {
        // Converts the string with toHybridSchemaParam and reuses the schema path, so both
        // overloads apply the same checks.
        return createKitView(url.toHybridSchemaParam(), param, context, cycle)
    }
}
