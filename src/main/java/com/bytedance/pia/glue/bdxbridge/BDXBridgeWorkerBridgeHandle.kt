/*
 * Forwards bridge requests from a worker into the BDXBridge dispatcher and returns the result as
 * JSON. The request is tagged and then dispatched on the main looper. Its result is handed to the
 * consumer as JSON. The lambda overload only wraps its function as an IConsumer, and onDestroy
 * does nothing.
 */
package com.bytedance.pia.glue.bdxbridge

import android.os.Handler
import android.os.Looper
import com.bytedance.pia.core.api.bridge.IWorkerBridgeHandle
import com.bytedance.pia.core.api.utils.IConsumer
import com.bytedance.sdk.xbridge.protocol.BridgeContext
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import com.bytedance.sdk.xbridge.protocol.impl.monitor.BDXBridgeSDKMonitor
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeCallback
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import com.bytedance.webx.pia.worker.bridge.IWorkerBridgeHandle as IWebxWorkerBridgeHandle
import org.json.JSONObject

class BDXBridgeWorkerBridgeHandle constructor(private val bdxBridge: BDXBridge) : IWorkerBridgeHandle,
    IWebxWorkerBridgeHandle {

    override fun onWorkerBridgeCall(
        url: String,
        name: String,
        params: JSONObject,
        callback: IConsumer<JSONObject>
    ) {
        // copy is the same JSONObject as params, so the caller's object is changed in place.
        var copy: JSONObject = params;
        // JSONObject.get throws if "__callback_id" is missing; an id "cb1" becomes "cb1_worker".
        copy.put("__callback_id", copy.get("__callback_id").toString() + "_worker")
        copy.put("__iframe_url", "");
        // invoke on main thread
        Handler(Looper.getMainLooper()).post {
            val bridgeContext = bdxBridge.bridgeContext
            // If the context has no dispatcher, nothing is dispatched and callback is never
            // called.
            bridgeContext.dispatcher?.onDispatchBridgeMethod(createBridgeCall(bridgeContext, copy, url), object : IBridgeCallback {
                override fun onBridgeResult(
                    result: BridgeResult,
                    originRes: BridgeCall?,
                    monitorModelBuilder: BDXBridgeSDKMonitor.MonitorModel.Builder?
                ) {
                    callback.accept(result.toJSONObject())
                }
            }, bridgeContext, null)
        }
    }

    override fun onWorkerBridgeCall(
        url: String,
        name: String,
        params: JSONObject,
        callback: (JSONObject) -> Unit
    ) {
        onWorkerBridgeCall(url, name, params, IConsumer<JSONObject> { callback(it) })
    }

    /**
     * The bridge name comes from the "func" key, not from the name argument. A missing namespace
     * becomes "DEFAULT", a missing "__timestamp" becomes the current time, and the other missing
     * strings become empty.
     */
    internal fun createBridgeCall(bridgeContext: BridgeContext, jsonObj: JSONObject, url: String): BridgeCall {
        val bridgeCall = BridgeCall(bridgeContext)
        bridgeCall.callbackId = jsonObj.optString("__callback_id", "")
        bridgeCall.bridgeName = jsonObj.optString("func", "")
        bridgeCall.url = url
        bridgeCall.msgType = jsonObj.optString("__msg_type", "")
        bridgeCall.params = jsonObj.opt("params")
        bridgeCall.sdkVersion = jsonObj.optString("JSSDK", "")
        bridgeCall.nameSpace = jsonObj.optString("namespace", "DEFAULT")
        bridgeCall.frameUrl = jsonObj.optString("__iframe_url", "")
        bridgeCall.timestamp = jsonObj.optLong("__timestamp", System.currentTimeMillis())
        bridgeCall.platform = BridgeCall.PlatForm.Web
        // rawReq holds the whole request JSON, including the rewritten callback id and cleared
        // iframe URL.
        bridgeCall.rawReq = jsonObj.toString()
        return bridgeCall
    }

    override fun onDestroy() {
    }
}
