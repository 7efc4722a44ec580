// Stand-in for the hybrid kit's bridge service of one container: binds the page's JS bridge to the kit view.
package com.bytedance.lynx.hybrid.service

import android.app.Activity
import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.SessionInfo
import com.bytedance.lynx.hybrid.bridge.legacy.BridgeInfo
import com.bytedance.sdk.xbridge.protocol.LynxViewResourceModel
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.impl.monitor.IBridgeMonitor
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeLifeClient
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core.model.context.XContextHolder
import com.bytedance.sdk.xbridge.registry.core.model.context.XWeakContextHolder
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import org.json.JSONObject
import java.util.concurrent.ExecutorService

interface IKitBridgeService : com.bytedance.lynx.hybrid.service.api.IService {
    fun onKitViewCreated(context: Context, kitView: IKitView, sessionInfo: SessionInfo?)
    fun onLynxViewPreInit(context: Context, lynxModule: Any?, sessionInfo: String?)
    fun onPageStart(url: String)
    fun onLoadResource(url: String)
    fun shouldOverrideUrlLoading(url: String?): Boolean
    fun onDestroy()
    fun getBDXBridge(): BDXBridge
    fun getPiaDowngradeBridge(): Any
    fun isBridgeExist(bridgeCall: BridgeCall): Boolean
    fun lynxViewSourceDataBinding(lynxViewResourceModel: LynxViewResourceModel)
    fun addBridgeMonitor(monitor: IBridgeMonitor)
    fun addClosedEventObserver(bridgeNames: List<String>, params: List<JSONObject>)
    fun registerBridge(bridgeInfo: BridgeInfo)
    fun registerBridge(bridgeIDL: Class<out IDLXBridgeMethod>?, scope: XBridgePlatformType)
    fun unRegisterBridge(bridgeInfo: BridgeInfo)
    fun registerIBridgeLifeClient(lifeClient: IBridgeLifeClient)
    fun <T : Any?> registerObject(clazz: Class<T>, value: T)
    fun registerObjects(map: Map<Class<*>, XContextHolder<*>>)
    fun <T : Any?> registerWeakObject(clazz: Class<T>, value: T)
    fun registerWeakObjects(map: Map<Class<*>, XWeakContextHolder<*>>)
    fun sendEvent(event: String, params: Map<String, Any>?)
    fun sendEvent(event: String, params: JSONObject?)
    fun setBridgeRunInBackGroundExecutor(customExecutor: ExecutorService)
    fun setBridgeRegister(register: IBridgeRegistry)
    fun setOwnerActivity(activity: Activity?)
    fun setPublicMethods(methods: MutableList<String>)
    fun setSafeHost(hosts: MutableList<String>)
}
