// Stand-in for the hybrid kit's Lynx container view: gets the page's template (given bytes, or through the page's
// resource service), hands it to the Lynx view to render and reports load start, finish and failure.
package com.bytedance.lynx.hybrid

import android.content.Context
import android.view.View
import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.resource.HybridResourceService
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo
import com.bytedance.lynx.hybrid.resourcex.ResourceWrapper
import com.bytedance.lynx.hybrid.service.IKitBridgeService
import com.lynx.tasm.LynxView
import com.lynx.tasm.LynxViewBuilder
import com.lynx.tasm.TemplateData
import org.json.JSONObject

class LynxKitView(
    context: Context,
    hybridContext: HybridContext,
    val builder: LynxViewBuilder,
    val lynxParam: LynxKitInitParams,
    val lifeCycle: IHybridKitLifeCycle?
) : LynxView(context), IKitView {
    var bridgeService: IKitBridgeService? = null
    private var pageContext: HybridContext = hybridContext

    override fun getHybridContext(): HybridContext = pageContext

    override fun setHybridContext(value: HybridContext) {
        pageContext = value
    }

    override fun getGlobalProps(): Map<String, Any> = lynxParam.globalProps()

    override fun realView(): View = this

    override fun load() {
        load(lynxParam.loadUri?.toString() ?: return)
    }

    override fun load(url: String) {
        lifeCycle?.onLoadStart(this, url)
        val given = lynxParam.templateArray ?: lynxParam.templateBundle?.template
        if (given != null) {
            render(given, url)
            return
        }
        val service = ResourceWrapper.getResourceService(pageContext) as? HybridResourceService
        if (service == null) {
            lifeCycle?.onLoadFailed(this, url, HybridKitError(204, "no resource service"))
            return
        }
        val info: ResourceInfo = try {
            service.loadSync(url, TaskConfig("").also { it.hybridContext = pageContext })
        } catch (e: Throwable) {
            lifeCycle?.onLoadFailed(this, url, HybridKitError(204, e.message))
            return
        }
        val bytes = info.provideBytes()
        if (bytes == null || bytes.isEmpty()) {
            lifeCycle?.onLoadFailed(this, url, HybridKitError(205, "empty template"))
            return
        }
        lynxParam.resourceLoaderCallbackAdapter.loadTemplateReady(info)
        render(bytes, url)
    }

    override fun load(templateArray: ByteArray, baseUrl: String?) {
        lifeCycle?.onLoadStart(this, baseUrl ?: "")
        render(templateArray, baseUrl ?: "")
    }

    private fun render(template: ByteArray, url: String) {
        val data = lynxParam.templateData ?: TemplateData.fromMap(HashMap<String, Any>(lynxParam.globalProps()))
        renderTemplateWithBaseUrl(template, data, url)
        lifeCycle?.onRuntimeReady(com.bytedance.lynx.hybrid.base.HybridKitType.LYNX)
        lifeCycle?.onLoadFinish(this)
    }

    override fun reload() {
        load()
    }

    override fun onShow() {
        sendEventByJSON("viewAppeared", null)
    }

    override fun onHide() {
        sendEventByJSON("viewDisappeared", null)
    }

    override fun readyToSendEvent(): Boolean = template != null

    override fun sendEventByJSON(eventName: String, params: JSONObject?) {
        sendGlobalEvent(eventName, params)
        bridgeService?.sendEvent(eventName, params)
    }

    fun sendGlobalEventToLepus(name: String, params: List<Any>) {
        sendGlobalEvent(name, params)
    }

    override fun destroy(recursive: Boolean) {
        bridgeService?.onDestroy()
        lifeCycle?.onDestroy()
        KitViewManager.remove(pageContext.containerId)
        destroy()
    }
}
