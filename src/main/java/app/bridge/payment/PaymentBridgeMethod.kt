/*
 * Passes a bridge call on to the host. handle builds a JSONObject from the params and adds device,
 * app and risk fields taken from the runtime's host dependencies. It then hands the object to the
 * subclass's invokeHost and routes the host's success or fail map back to the bridge callback.
 * Without a Context the call fails at once and nothing else runs.
 */
package app.bridge.payment

import android.content.Context
import app.cache.prefetch.PageRenderType
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.toObjectMap
import com.bytedance.sdk.xbridge.cn.protocol.StatefulMethod
import app.util.CJPayViewUtils
import java.util.HashMap

abstract class PaymentBridgeMethod : XCoreBridgeMethod(), StatefulMethod {
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PRIVATE

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val context = provideContext(Context::class.java)
        if (context == null) {
            // Fails with code 0 and an empty map, so neither invokeHost nor the report below runs.
            onFailure(callback, 0, "Context not provided in host", mutableMapOf<String, Any?>())
        } else {
            val paramsJson = try {
                org.json.JSONObject(params.toObjectMap())
            } catch (e: Exception) {
                org.json.JSONObject()
            }

            // Prefers the runtime from provideContext and falls back to the global instance; if
            // neither has a host dependency, did, aid and riskInfoParams are all left out.
            val hostContextDepend = provideContext(XBaseRuntime::class.java)?.hostContextDepend ?: XBaseRuntime.INSTANCE?.hostContextDepend
            if (hostContextDepend != null) {
                paramsJson.put("did", hostContextDepend.deviceId)
                paramsJson.put("aid", hostContextDepend.appId)
                val channel = hostContextDepend.channel
                val riskInfoParams = org.json.JSONObject()
                riskInfoParams.put("channel", channel)

                val hostLogDepend = provideContext(XBaseRuntime::class.java)?.hostLogDepend ?: XBaseRuntime.INSTANCE?.hostLogDepend
                hostLogDepend?.let { depend ->
                    val commonParams = HashMap<String, String>()
                    depend.putCommonParams(commonParams, true)
                    // iid is copied only if the log dependency put that key into the map.
                    if (commonParams.containsKey("iid")) {
                        riskInfoParams.put("iid", commonParams["iid"])
                    }
                }
                paramsJson.put("riskInfoParams", riskInfoParams)
            }

            invokeHost(context, paramsJson, object : ICJPayXBridgeCallback {
                override fun success(ret: MutableMap<String, Any?>) {
                    onSuccess(callback, ret)
                }

                override fun fail(ret: MutableMap<String, Any?>) {
                    onFailure(callback, 0, "fail", ret)
                }
            })
            // Runs once invokeHost returns, whether or not the host has answered yet.
            CJPayViewUtils.reportCall(name, "", PageRenderType.Lynx, null, "", "")
        }
    }

    abstract fun invokeHost(context: Context, paramsJson: org.json.JSONObject, callback: ICJPayXBridgeCallback)
}
