/*
 * Forwards a bridge call to the payment SDK under the subclass's own method name, so a subclass
 * only has to supply `name`. The bridge params are turned into JSON and passed to
 * `handleDalneLioMethod`. The SDK's fail or success map is then relayed to the bridge callback.
 */
package com.bytedance.ies.xbridge.pay.base

import android.content.Context
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.pay.utils.PayBridgeParamsUtil

abstract class IXPayBaseMethod : XCoreBridgeMethod() {

    /**
     * Calls through this base class are marked PRIVATE access.
     */
    override val access: XBridgeMethod.Access
        get() = XBridgeMethod.Access.PRIVATE

    override fun handle(
            params: XReadableMap,
            callback: XBridgeMethod.Callback,
            type: XBridgePlatformType
    ) {
        // Without a host `Context` the SDK is never called, and the call fails straight away.
        val context = provideContext(Context::class.java)
        if (context != null) {
            TTCJPayUtils.getInstance().handleDalneLioMethod(
                    context,
                    name,
                    PayBridgeParamsUtil.convertReadableMapToJson(params),
                    object : ICJPayXBridgeCallback {
                        override fun fail(ret: MutableMap<String, Any>) {
                            // Every SDK failure is reported with code 0 and the message "fail",
                            // and the SDK's map goes along as data.
                            onFailure(callback, 0, "fail", ret)
                        }

                        override fun success(ret: MutableMap<String, Any>) {
                            onSuccess(callback, ret)
                        }
                    }
            )
        } else {
            // An empty map is sent here, so this failure carries no extra data.
            onFailure(callback, 0, "Context not provided in host", mutableMapOf())
        }
    }
}
