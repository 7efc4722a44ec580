// Stand-in for the hybrid kit's legacy bridge strategy: answers calls that no IDL method takes with the legacy
// bridges registered on the kit view, and turns their status/message/data answer into {code, msg, data}.
package com.bytedance.lynx.hybrid.bridge.legacy

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.sdk.xbridge.auth.PermissionHolder
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.registry.core_api.interfaces.BridgeFailReason
import com.bytedance.sdk.xbridge.registry.core_api.interfaces.IBridgeCallbackWrapper
import com.bytedance.sdk.xbridge.registry.core_api.interfaces.IJSBDownGradeStrategy
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class MagpieDownGradeStrategy : IJSBDownGradeStrategy {
    private val bridges = ConcurrentHashMap<String, BridgeInfo>()
    private var kitView: WeakReference<IKitView>? = null

    fun registerBridge(bridgeInfo: BridgeInfo) {
        bridges[bridgeInfo.bridgeName] = bridgeInfo
        PermissionHolder.onPermissionAdd(bridgeInfo.bridgeName, "DEFAULT", bridgeInfo.access)
    }

    fun unRegisterBridge(bridgeInfo: BridgeInfo) {
        bridges.remove(bridgeInfo.bridgeName)?.handler?.onRelease()
    }

    fun isBridgeExist(bridgeCall: BridgeCall): Boolean = bridges.containsKey(bridgeCall.bridgeName)

    fun setMKitView(view: WeakReference<IKitView>?) {
        kitView = view
    }

    fun onContextRefreshed(context: Context) {}

    fun onRelease() {
        bridges.values.forEach { it.handler?.onRelease() }
        bridges.clear()
    }

    override fun onDownGrade(call: BridgeCall, callback: IBridgeCallbackWrapper) {
        val handler = bridges[call.bridgeName]?.handler ?: return callback.fail(BridgeFailReason.NOT_FOUND)
        val params = when (val p = call.params) {
            is JSONObject -> p.toString()
            is ReadableMap -> JSONObject(p as Map<*, *>).toString()
            null -> ""
            else -> p.toString()
        }
        handler.handle(call.bridgeName, params, object : IBridgeMethodCallback {
            override fun onBridgeResult(status: Int, message: String, data: JSONObject?) {
                val result = JSONObject().put("code", status).put("msg", message)
                if (data != null) result.put("data", data)
                callback.onBridgeResult(if (call.platform == BridgeCall.PlatForm.Lynx) JavaOnlyMap(com.bytedance.sdk.xbridge.registry.core.utils.IDLJSONUtils.toMap(result)) else result)
            }
        })
    }
}
