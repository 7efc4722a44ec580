// Stand-in for the bridge SDK's dispatcher: runs one call through the life hooks and auth, then its IDL method or the
// downgrade strategies, and hands the answer back. A name no method knows gets the not-found answer (-2).
package com.bytedance.sdk.xbridge.registry.core_api

import android.os.Looper
import com.bytedance.sdk.xbridge.auth.PermissionHolder
import com.bytedance.sdk.xbridge.protocol.BridgeContext
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import com.bytedance.sdk.xbridge.protocol.impl.monitor.BDXBridgeSDKMonitor
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeCallback
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeMethodCallback
import com.bytedance.sdk.xbridge.registry.core_api.util.BridgeMethodCallbackHelper
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import org.json.JSONObject

class BridgeDispatcher(private val downGradeManager: DownGradeManager) {

    fun onDispatchBridgeMethod(
        call: BridgeCall,
        callback: IBridgeCallback,
        context: BridgeContext,
        monitorBuilder: BDXBridgeSDKMonitor.MonitorModel.Builder?
    ) {
        val life = context.bridgeLifeClientImp
        call.runtimeThread = Thread.currentThread().name
        call.isInMainThread = Looper.myLooper() == Looper.getMainLooper()
        call.monitorBuilder = monitorBuilder
        life.onBridgeCalledStart(call, context)
        val answer = object : IBridgeMethodCallback {
            override fun onBridgeResult(parcel: Any) {
                call.beginCreateCallBaskMsgTime = System.currentTimeMillis()
                if (call.platform == BridgeCall.PlatForm.Lynx) call.lynxCallbackMap = parcel as? JavaOnlyMap
                val result = BridgeResult(parcel)
                call.endCreateCallBaskMsgTime = System.currentTimeMillis()
                life.onBridgeCallbackCallStart(result, call, context)
                life.onBridgeCallbackInvokeStart(result, call)
                callback.onBridgeResult(result, call, monitorBuilder)
                life.onBridgeCalledEnd(call, context)
            }
        }
        val verdict = life.shouldHandleBridgeCall(call, context)
        if (!verdict.shouldHandleBridgeCall) {
            answer.onBridgeResult(platformParcel(call, JSONObject().put("code", -1).put("msg", verdict.reason ?: "refused")))
            return
        }
        val access = PermissionHolder.getBridgeAccess(context, call.nameSpace, call.bridgeName)
        if (access == null) {
            BridgeMethodCallbackHelper.bridgeNotFound(wrap(call, answer))
            return
        }
        call.bridgeAccess = access
        val refusal = context.bridgeClient.shouldInterceptRequest(call)
        if (refusal != null) {
            answer.onBridgeResult(platformParcel(call, refusal))
            return
        }
        val method = context.businessCallHandler?.getBridge(context, call.bridgeName)?.also { call.hitBusinessHandler = true }
            ?: context.defaultCallHandler.getBridge(context, call.bridgeName)
        life.onBridgeImplHandleStart(call, context)
        if (method == null) {
            downGradeManager.startDownGrade(context, call, wrap(call, answer))
        } else {
            method.setBridgeContext(context.bdxBridge.bridgeSDKContext)
            if (call.platform == BridgeCall.PlatForm.Lynx) {
                ReadableMapProcessor(method, call.params as? ReadableMap ?: JavaOnlyMap()).apply {
                    this.context = context.bdxBridge.bridgeSDKContext
                }.handle(answer)
            } else {
                JsonProcessor(method, call.params as? JSONObject ?: JSONObject()).apply {
                    this.context = context.bdxBridge.bridgeSDKContext
                }.handle(answer)
            }
        }
        life.onBridgeImplHandleEnd(call, context)
    }

    /** Answers in the call's platform shape: JSON for web, a Lynx map for Lynx. */
    private fun wrap(call: BridgeCall, answer: IBridgeMethodCallback) = object : IBridgeMethodCallback {
        override fun onBridgeResult(parcel: Any) {
            answer.onBridgeResult(platformParcel(call, parcel))
        }
    }

    private fun platformParcel(call: BridgeCall, parcel: Any): Any =
        if (call.platform == BridgeCall.PlatForm.Lynx && parcel is JSONObject) {
            JavaOnlyMap(com.bytedance.sdk.xbridge.registry.core.utils.IDLJSONUtils.toMap(parcel))
        } else {
            parcel
        }
}
