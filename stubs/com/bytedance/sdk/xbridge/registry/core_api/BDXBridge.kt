// Stand-in for the bridge SDK's per-container bridge: binds a web or Lynx view, takes the page's calls, runs them
// through auth and the registered methods, and sends answers and events back to the page.
package com.bytedance.sdk.xbridge.registry.core_api

import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bytedance.sdk.xbridge.auth.PermissionPool
import com.bytedance.sdk.xbridge.auth.filter.IAuthFilter
import com.bytedance.sdk.xbridge.protocol.BridgeContext
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import com.bytedance.sdk.xbridge.protocol.impl.monitor.BDXBridgeSDKMonitor
import com.bytedance.sdk.xbridge.protocol.impl.monitor.IBridgeMonitor
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeCallback
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeLifeClient
import com.bytedance.sdk.xbridge.protocol.interfaces.IWebViewStatusListener
import com.bytedance.sdk.xbridge.registry.core.BDXBridgeContextWrapper
import com.bytedance.sdk.xbridge.registry.core.IBDXBridgeContext
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridge
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core_api.interfaces.IJSBDownGradeStrategy
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class BDXBridge {
    val bridgeContext = BridgeContext(this)
    val bridgeSDKContext: IBDXBridgeContext = BDXBridgeContextWrapper(this)
    var webViewStatusListener: IWebViewStatusListener? = null
        private set

    private val downGradeManager = DownGradeManager()
    private val authFilters = CopyOnWriteArrayList<IAuthFilter>()
    private val localMethods = ConcurrentHashMap<String, Class<out IDLXBridgeMethod>>()
    private val businessMethods = ConcurrentHashMap<String, Class<out IDLXBridgeMethod>>()
    private val instances = ConcurrentHashMap<Class<*>, IDLXBridgeMethod>()
    private val closedEventObservers = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    private val lynxModules = CopyOnWriteArrayList<Any>()
    private var businessNamespace: String? = null

    init {
        bridgeContext.dispatcher = BridgeDispatcher(downGradeManager)
        bridgeContext.defaultCallHandler = object : BridgeContext.ICallHandler {
            override fun getBridge(context: BridgeContext, bridgeName: String): IDLXBridgeMethod? =
                (localMethods[bridgeName] ?: XBridge.findIDLMethod(platformType(), bridgeName))?.let { instance(it) }
        }
        bridgeContext.bridgeClient = object : BridgeContext.IBridgeClient {
            override fun shouldInterceptRequest(call: BridgeCall): Any? {
                val access = call.bridgeAccess
                    ?: com.bytedance.sdk.xbridge.auth.PermissionHolder.getBridgeAccess(bridgeContext, call.nameSpace, call.bridgeName)
                call.bridgeAccess = access
                if (access == PermissionPool.Access.PUBLIC || authFilters.isEmpty()) return null
                return if (authFilters.any { it.doAuthFilter(call) }) null
                else JSONObject().put("code", -1).put("msg", "no permission: ${call.bridgeName}")
            }
        }
    }

    private fun platformType() =
        if (bridgeContext.webview != null) XBridgePlatformType.WEB else XBridgePlatformType.LYNX

    private fun instance(clazz: Class<out IDLXBridgeMethod>): IDLXBridgeMethod =
        instances.getOrPut(clazz) { clazz.newInstance() }

    /** Binds the container view: web views get the page-side entry and answers go back through the page. */
    fun init(view: View, containerId: String, autoInject: Boolean) {
        bridgeContext.view = view
        bridgeContext.containerId = containerId
        if (view is WebView) {
            bridgeContext.webview = BridgeContext.WebViewWrapper(view)
            bridgeContext.protocols.add(WebProtocol(view))
            if (autoInject) view.addJavascriptInterface(PageEntry(), JS_OBJECT)
            webViewStatusListener = object : IWebViewStatusListener {
                override fun onPageStart(url: String) {}
                override fun onLoadResource(url: String) {}
                override fun shouldOverrideUrlLoading(url: String?): Boolean = false
                override fun onDestroy() {
                    release()
                }
            }
        } else {
            bridgeContext.lynxView = view
        }
        BDXBridgeManager.insert(view, this)
    }

    /** The page side calls JS2NativeBridge.call(message) with {func, params, __callback_id, namespace, __timestamp}. */
    private inner class PageEntry {
        @JavascriptInterface
        fun call(message: String) {
            val json = JSONObject(message)
            val call = BridgeCall(bridgeContext).apply {
                bridgeName = json.optString("func")
                params = json.optJSONObject("params") ?: JSONObject()
                callbackId = json.optString("__callback_id")
                msgType = json.optString("__msg_type", "call")
                nameSpace = json.optString("namespace", "DEFAULT")
                sdkVersion = json.optString("JSSDK")
                timestamp = json.optLong("__timestamp", System.currentTimeMillis())
                url = bridgeContext.webview?.webView?.url ?: ""
                platform = BridgeCall.PlatForm.Web
                rawReq = message
                invocation = message
            }
            bridgeContext.dispatcher?.onDispatchBridgeMethod(call, object : IBridgeCallback {
                override fun onBridgeResult(result: BridgeResult, originRes: BridgeCall?, monitorModelBuilder: BDXBridgeSDKMonitor.MonitorModel.Builder?) {
                    val msg = JSONObject()
                        .put("__msg_type", "callback")
                        .put("__callback_id", call.callbackId)
                        .put("__params", result.toJSONObject())
                        .toString()
                    call.callbackMsg = msg
                    bridgeContext.protocols.forEach { it.sendCallback(msg) }
                }
            }, bridgeContext, null)
        }
    }

    private class WebProtocol(private val webView: WebView) : BridgeContext.IProtocol {
        override fun sendCallback(message: String) {
            android.os.Handler(android.os.Looper.getMainLooper()).post { webView.evaluateJavascript("javascript:window.JSBridge&&window.JSBridge._handleMessageFromApp($message)", null) }
        }

        override fun sendEvent(name: String, params: Any?) {
            val msg = JSONObject().put("__msg_type", "event").put("__event_id", name).put("__params", params ?: JSONObject())
            sendCallback(msg.toString())
        }
    }

    fun addAuthFilter(filter: IAuthFilter) {
        authFilters.add(filter)
    }

    fun registerMonitor(monitor: IBridgeMonitor) {
        bridgeContext.monitor.add(monitor)
    }

    fun registerIBridgeLifeClient(client: IBridgeLifeClient) {
        bridgeContext.bridgeLifeClientImp.registerIBridgeLifeClient(client)
    }

    fun registerDownGradeStrategy(name: String, strategy: IJSBDownGradeStrategy) {
        downGradeManager.registerDownGradeStrategy(name, strategy)
    }

    fun registerLocalIDLMethod(clazz: Class<out IDLXBridgeMethod>) {
        localMethods[clazz.newInstance().name] = clazz
    }

    fun bindWithBusinessNamespace(namespace: String) {
        businessNamespace = namespace
        bridgeContext.namespace = namespace
        bridgeContext.businessCallHandler = object : BridgeContext.ICallHandler {
            override fun getBridge(context: BridgeContext, bridgeName: String): IDLXBridgeMethod? =
                businessMethods[bridgeName]?.let { instance(it) }
        }
    }

    fun registerBusinessIDLXBridge(clazz: Class<out IDLXBridgeMethod>) {
        businessMethods[clazz.newInstance().name] = clazz
    }

    fun isBusinessIDLXBridgeExists(name: String): Boolean = businessMethods.containsKey(name)

    fun registerLynxModule(module: Any, sessionInfo: String?) {
        lynxModules.add(module)
    }

    /** Events sent to the page when the container closes. */
    fun addClosedEventObserver(bridgeNames: List<String>, params: List<JSONObject>) {
        bridgeNames.forEachIndexed { i, name -> closedEventObservers.add(name to (params.getOrNull(i) ?: JSONObject())) }
    }

    fun sendEvent(event: String, params: JSONObject?) {
        val life = bridgeContext.bridgeLifeClientImp
        life.onBridgeEventStart(event, bridgeContext)
        bridgeContext.protocols.forEach { it.sendEvent(event, params) }
        life.onBridgeEventEnd(event, bridgeContext)
    }

    fun release() {
        closedEventObservers.forEach { (name, params) -> sendEvent(name, params) }
        closedEventObservers.clear()
        downGradeManager.release()
        instances.values.forEach { it.release() }
        instances.clear()
        (bridgeSDKContext as BDXBridgeContextWrapper).release()
        bridgeContext.protocols.clear()
        BDXBridgeManager.remove(this)
    }

    companion object {
        const val JS_OBJECT = "JS2NativeBridge"

        @JvmStatic
        var debugEnv = false

        @JvmStatic
        fun isDebugEnv(): Boolean = debugEnv
    }
}
