// Stand-in for the bridge SDK's per-container call context: the view, the dispatcher and who hears about calls.
package com.bytedance.sdk.xbridge.protocol

import android.view.View
import android.webkit.WebView
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.impl.monitor.IBridgeMonitor
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import com.bytedance.sdk.xbridge.registry.core_api.BridgeDispatcher
import java.util.concurrent.CopyOnWriteArrayList

class BridgeContext(val bdxBridge: BDXBridge) {
    /** The page side of a web container. */
    class WebViewWrapper(val webView: WebView)

    /** How the bridge talks back to the page: call answers and events. */
    interface IProtocol {
        fun sendCallback(message: String)
        fun sendEvent(name: String, params: Any?)
    }

    /** Finds the IDL method for a name. */
    interface ICallHandler {
        fun getBridge(context: BridgeContext, bridgeName: String): IDLXBridgeMethod?
    }

    /** Decides whether a call may run: null lets it through, anything else is the refusal answered to the page. */
    interface IBridgeClient {
        fun shouldInterceptRequest(call: BridgeCall): Any?
    }

    var view: View? = null
    var containerId: String = ""
    var namespace: String = "DEFAULT"
    var webview: WebViewWrapper? = null
    var lynxView: View? = null
    var lynxViewResourceModel: LynxViewResourceModel? = null
    var errorReportModel: Any? = null
    var businessCallHandler: ICallHandler? = null
    lateinit var defaultCallHandler: ICallHandler
    lateinit var bridgeClient: IBridgeClient
    var dispatcher: BridgeDispatcher? = null
    val protocols: MutableList<IProtocol> = CopyOnWriteArrayList()
    val monitor: MutableList<IBridgeMonitor> = CopyOnWriteArrayList()
    val bridgeLifeClientImp = DefaultBridgeLifeClientImp(this)
}
