/*
 * Forwards "ttcjpay.ocr" to the payment SDK like the base class, but first adds host data to the
 * JSON params. It adds "did", "aid" and a "riskInfoParams" object that holds the channel, plus
 * "iid" when the host's common log params include one. Host dependencies come from the runtime
 * given in the call context, with the global `XBaseRuntime.INSTANCE` as the fallback. If neither
 * supplies a context dependency, the params go to the SDK without these additions.
 */
package com.bytedance.ies.xbridge.pay.bridge

import android.content.Context
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.pay.base.IXPayBaseMethod
import com.bytedance.ies.xbridge.pay.utils.PayBridgeParamsUtil
import org.json.JSONObject

class XPayOCRMethod : IXPayBaseMethod() {

    override val name: String = "ttcjpay.ocr"

    /**
     * Returns null when neither the per-call runtime nor the global instance has a context
     * dependency.
     */
    private fun getContextDependInstance(): IHostContextDepend? {
        // 1.尝试使用传入的runtime
        val runtime = provideContext(XBaseRuntime::class.java)
        return runtime?.hostContextDepend ?: XBaseRuntime.INSTANCE?.hostContextDepend
    }

    /**
     * Uses the same lookup order as `getContextDependInstance`, so a per-call runtime wins over
     * the global one.
     */
    private fun getLogDependInstance(): IHostLogDepend? {
        // 1.尝试使用传入的runtime
        val runtime = provideContext(XBaseRuntime::class.java)
        return runtime?.hostLogDepend ?: XBaseRuntime.INSTANCE?.hostLogDepend
    }

    /**
     * Overrides the base `handle` only so the params can be enriched before the same SDK call is
     * made.
     */
    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val context = provideContext(Context::class.java)
        if (context != null) {
            val paramJsonObj = PayBridgeParamsUtil.convertReadableMapToJson(params)
            paramJsonObj?.let { json ->
                getContextDependInstance()?.let { cJDependInstance ->
                    json.put("did", cJDependInstance.deviceId)
                    json.put("aid", cJDependInstance.appId)

                    val riskInfoParams = JSONObject()
                    riskInfoParams.put("channel", cJDependInstance.channel)
                    // With no log dependency, "riskInfoParams" carries only "channel".
                    getLogDependInstance()?.let { logDependInstance: IHostLogDepend ->
                        val paramsMap = HashMap<String, String>()
                        // The host fills this empty map with its common params, and only "iid" is
                        // read from it afterwards.
                        logDependInstance.putCommonParams(paramsMap, true)

                        // 设置iid
                        if (paramsMap.containsKey("iid")) {
                            riskInfoParams.put("iid", paramsMap["iid"])
                        }
                    }
                    // This replaces any "riskInfoParams" the caller supplied.
                    json.put("riskInfoParams", riskInfoParams)
                }
            }

            // The failure and success mapping below is the same as in `IXPayBaseMethod`.
            TTCJPayUtils.getInstance().handleDalneLioMethod(context, name, paramJsonObj, object : ICJPayXBridgeCallback {
                override fun fail(ret: MutableMap<String, Any>) {
                    onFailure(callback, 0, "fail", ret)
                }

                override fun success(ret: MutableMap<String, Any>) {
                    onSuccess(callback, ret)
                }
            })
        } else {
            onFailure(callback, 0, "Context not provided in host", mutableMapOf())
        }
    }
}
