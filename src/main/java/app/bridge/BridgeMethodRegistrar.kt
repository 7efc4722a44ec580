/*
 * Connects the methods XBridge knows for one platform type to a HybridBridge, and converts calls
 * between the two. registerMethods makes one instance for each method entry, gives it the shared
 * provider factory, and registers a BridgeHandler under the method's name. When the page calls a
 * method, BridgeHandler parses the JSON parameter string into a readable map and runs the method.
 * ResultCallback then turns the method's result map into a status of 1 or 0 for the host callback.
 */
package app.bridge

import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.lynx.hybrid.bridge.HybridBridge
import com.bytedance.lynx.hybrid.bridge.legacy.BridgeInfo
import com.bytedance.lynx.hybrid.bridge.legacy.IBridgeHandler
import com.bytedance.lynx.hybrid.bridge.legacy.IBridgeMethodCallback
import org.json.JSONObject

class BridgeMethodRegistrar {

    fun registerMethods(
            type: XBridgePlatformType,
            bridge: HybridBridge?,
            providerFactory: XContextProviderFactory
    ) {
        // If getMethodList returns null, nothing is registered. With a null bridge, each method is
        // still created, but none is registered.
        XBridge.getMethodList(type)?.forEach {
            try {
                // Each call makes new instances, so the LYNX pass and the WEB pass each get their
                // own method objects, sharing one providerFactory.
                val method = (it.value.newInstance() as XBridgeMethod).apply {
                    this.providerFactory = providerFactory
                }
                val bridgeInfo = BridgeInfo().apply {
                    bridgeName = method.name
                    handler =
                            BridgeHandler(
                                method,
                                type
                            )
                }
                bridge?.registerBridge(bridgeInfo)
            } catch (e: Throwable) {
                // a method that cannot be created or registered is skipped
            }
        }
    }

    class BridgeHandler(
            val method: XBridgeMethod,
            val type: XBridgePlatformType
    ) : IBridgeHandler() {
        override fun handle(
                bridgeName: String,
                params: String,
                callback: IBridgeMethodCallback
        ) {

            // Invalid JSON becomes an empty object only when the string is blank. For example, "
            // " yields {}, while "abc" yields null and gets the status -1 reply below.
            val jsonObj: JSONObject? = try {
                JSONObject(params)
            } catch (t: Exception) {
                if (params.trim() == "") {
                    JSONObject()
                } else {
                    null
                }
            }

            if (jsonObj == null) {
                callback.onBridgeResult(
                        status = -1,
                        message = "params illegal, params = " + params,
                        data = null
                )
            } else {
                // The host callback hears back only through ResultCallback, which wraps it.
                method.handle(DefaultXReadableMapImpl(jsonObj), ResultCallback(callback), type)
            }
        }

        override fun onRelease() {

        }

        /**
         * Maps the method's result map {code, msg, data} to the host's status/message/data reply.
         */
        class ResultCallback(val callback: IBridgeMethodCallback) :
                XBridgeMethod.Callback {
            override fun invoke(data: Map<String, Any?>) {
                try {
                    val code = data["code"]
                    // A missing or non-String msg throws here. The outer catch then replies with
                    // status 0 and the exception message.
                    val msg = data["msg"] as String
                    var isSuccess = false
                    try {
                        // isSuccess is true only when data is a non-empty map that contains
                        // httpCode. If data is missing or not a map, the cast throws, the error is
                        // printed, and isSuccess stays false.
                        val resultData = data["data"] as Map<*, *>
                        isSuccess =
                                resultData.isNotEmpty() &&
                                        resultData.containsKey("httpCode")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Failure needs both conditions: code is not equal to Int 1, and there is no
                    // httpCode. For example, {code: 0, msg: "x", data: {httpCode: 500}} still
                    // reports status 1.
                    if (code != 1 && !isSuccess) {
                        callback.onBridgeResult(
                                status = 0,
                                message = msg,
                                data = null
                        )
                    } else {
                        // The whole result map, including code and msg, becomes the JSON data, and
                        // the message is always "success".
                        callback.onBridgeResult(
                                status = 1,
                                message = "success",
                                data = JSONObject(data)
                        )
                    }
                } catch (err: Throwable) {
                    // err.message can be null, so an empty message is sent in that case.
                    callback.onBridgeResult(
                            status = 0,
                            message = err.message ?: "",
                            data = null
                    )
                }
            }
        }
    }
}
