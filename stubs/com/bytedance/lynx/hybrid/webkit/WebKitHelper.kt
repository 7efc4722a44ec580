// Stand-in for the hybrid kit's web container factory: makes the web view for a page, applies the app's web
// settings, installs the basic extension and the page's own clients and binds the page's bridge from the web runtime.
package com.bytedance.lynx.hybrid.webkit

import android.content.Context
import android.net.Uri
import com.bytedance.hybrid.web.extension.AbsExtension
import com.bytedance.hybrid.web.extension.core.webview.client.WebChromeContainerClient
import com.bytedance.hybrid.web.extension.core.webview.client.WebViewContainerClient
import com.bytedance.lynx.hybrid.IKitInitParam
import com.bytedance.lynx.hybrid.base.BaseInfoConfig
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IWebConfig
import com.bytedance.lynx.hybrid.base.SessionInfo
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.runtime.HybridRuntime
import com.bytedance.lynx.hybrid.webkit.extension.basic.BasicExtension
import com.bytedance.lynx.hybrid.webkit.runtime.HybridDefaultWebViewRuntime

object WebKitHelper {
    private var scene = 0
    private var initialized = false

    fun init() {
        initialized = true
    }

    fun getHasInitWebViewBySpark(): Boolean = false

    fun getScene(): Int = scene

    fun processWebSchema(hybridParams: IKitInitParam?, scheme: HybridSchemaParam): WebKitInitParams {
        val params = hybridParams as? WebKitInitParams ?: WebKitInitParams(Uri.parse(scheme.url))
        if (params.loadUri == null) params.loadUri = Uri.parse(scheme.url)
        params.hybridSchemaParams = scheme
        return params
    }

    fun createView(
        baseInfoConfig: BaseInfoConfig,
        webConfig: IWebConfig?,
        processParam: WebKitInitParams,
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        lifeCycle: IHybridKitLifeCycle?
    ): WebKitView {
        val view = webConfig?.webViewProvider?.providerWebKitView(context, hybridContext) ?: WebKitView(context)
        hybridContext.hybridParams = processParam
        view.hybridContext = hybridContext
        view.initParams = processParam
        view.lifeCycle = lifeCycle
        baseInfoConfig.applyGlobalSettings(view.settings, view)
        processParam.customWebSettingsApplier?.applyWebSettings(view.settings, view)
        processParam.customWebViewClient?.let { client ->
            val extension = object : AbsExtension<WebViewContainerClient>() {
                override fun onCreateExtendable(helper: CreateHelper?) {
                    for (event in listOf("shouldOverrideUrlLoading", "onPageStarted", "onPageFinished", "onReceivedError", "doUpdateVisitedHistory")) {
                        register(event, client, 8000)
                    }
                }
            }
            client.customExtension = extension
            extension.attach(view.extendableWebViewClient)
        }
        processParam.customWebChromeClient?.let { client ->
            val extension = object : AbsExtension<WebChromeContainerClient>() {
                override fun onCreateExtendable(helper: CreateHelper?) {
                    for (event in listOf("onProgressChanged", "onReceivedTitle", "onCreateWindow", "onShowFileChooser")) {
                        register(event, client, 8000)
                    }
                }
            }
            client.customExtension = extension
            extension.attach(view.extendableWebChromeClient)
        }
        view.addExtension(BasicExtension())
        val runtime: HybridRuntime = hybridContext.getDependency(HybridRuntime::class.java) ?: HybridDefaultWebViewRuntime()
        val bridge = runtime.bridgeServiceProtocol.getBridgeService(hybridContext)
        if (bridge != null) {
            view.bridgeService = bridge
            bridge.onKitViewCreated(context, view, SessionInfo(hybridContext.containerId, processParam.loadUri?.toString()))
        }
        runtime.globalPropsServiceProtocol.setGlobalProps(view, processParam.obtainGlobalProps())
        scene = 0
        return view
    }
}
