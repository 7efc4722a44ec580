/*
 * Central entry point for web containers. View creation is forwarded to one shared
 * WebKitViewProvider, and configuration and the prepare block are handed to HybridCommon.
 * initWebKit runs the one-time web setup and sets the ready flag. The provider checks webKitReady
 * before building a view, so createKitView returns null until initWebKit has finished
 * successfully.
 */
package com.bytedance.hybrid.web_api

import android.app.Application
import android.content.Context
import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.hybrid.common.IKitViewProvider
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import com.bytedance.lynx.hybrid.webkit.WebKitHelper
import com.bytedance.lynx.hybrid.webkit.WebKitView
import java.util.concurrent.atomic.AtomicBoolean

object HybridWebKit {
    val webKitViewProvider: IKitViewProvider<WebKitView> = WebKitViewProvider()

    /**
     * Clears the ready flag so that a later initWebKit call starts again from the prepare block.
     */
    private fun reset() = isWebKitInited.set(false)

    //直接创建webview
    fun createKitView(
        url: String,
        param: HybridContext,
        context: Context,
        cycle: IHybridKitLifeCycle? = null,
    ): WebKitView? = webKitViewProvider.createKitView(url, param, context, cycle)

    fun createKitView(
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        cycle: IHybridKitLifeCycle?,
    ): WebKitView? = webKitViewProvider.createKitView(
        scheme,
        hybridContext,
        context,
        cycle
    )

    fun init(application: Application) {
        HybridCommon.init(application)
    }

    /**
     * Written only inside the synchronized initWebKit; webKitReady reads it without taking the
     * lock.
     */
    private val isWebKitInited = AtomicBoolean(false)

    @Synchronized
    fun initWebKit() {
        if (isWebKitInited.get()) return

        // When the prepare block reports failure, none of the setup below runs and the flag stays
        // false, so the next call retries.
        if (!HybridCommon.tryCallPrepareBlock()) {
            reset()
            return
        }

        MonitorUtils.initMonitorApi(WebMonitorApi)

        HybridCommon.initCommon()

        //初始化webKitHelper
        WebKitHelper.init()

        // Reached only after every setup step returns; an exception above leaves the flag false.
        isWebKitInited.compareAndSet(false, true)
    }

    fun setHybridConfig(hybridConfig: HybridConfig, application: Application) {
        HybridCommon.setHybridConfig(hybridConfig, application)
    }

    fun setPrepareBlock(prepareBlock: () -> Unit) {
        HybridCommon.setPrepareBlock(prepareBlock)
    }

    fun webKitReady(): Boolean = isWebKitInited.get()

}
