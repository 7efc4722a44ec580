/*
 * Runs one bridge method call for a platform-specific payload type. A subclass supplies the data
 * processor, the platform type and the error payload builder. handle converts the payload into a
 * map, passes it to the method's realHandle, and converts the result map back before giving it to
 * the caller's callback. Each failure caught here also ends in a callback, with a payload built by
 * onError and a fixed negative code.
 */
package com.bytedance.sdk.xbridge.registry.core_api

import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeMethodCallback
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core.api.IPlatformDataProcessor
import com.bytedance.sdk.xbridge.registry.core.exception.IllegalInputParamException
import com.bytedance.sdk.xbridge.registry.core.exception.IllegalOperationException
import com.bytedance.sdk.xbridge.registry.core.exception.IllegalOutputParamException

abstract class BaseProcessor<Input>(val bridge: IDLXBridgeMethod, val data: Input) {
    fun handle(callback: IBridgeMethodCallback) {
        try {
            // If the processor returns a null map, the call stops before realHandle runs and
            // reports code -2000.
            val inputMap = processor.transformPlatformDataToMap(
                data,
                bridge.javaClass
            ) ?: return callback.onBridgeResult(
                onError(
                    -2000,
                    "processor.transformPlatformDataToMap failed"
                )!!
            )
            bridge.realHandle(inputMap, object : IDLXBridgeMethod.Callback {
                override fun invoke(data: Map<String, Any?>) {
                    // A missing or non-Int code counts as 1, so a result map without a code key
                    // takes the else branch.
                    val code = data["code"] as? Int ?: 1
                    // Both branches currently forward the transformed result the same way
                    if (code != 1) {
                        callback.onBridgeResult(
                            processor.transformMapToPlatformData(
                                data,
                                bridge.javaClass
                            )!!
                        )
                    } else {
                        callback.onBridgeResult(
                            processor.transformMapToPlatformData(
                                data,
                                bridge.javaClass
                            )!!
                        )
                    }
                }
            }, getPlatformType())
        } catch (e: IllegalInputParamException) {
            // Input parameter failures report -3, output failures -5 and illegal operations -2001;
            // the Throwable catch stays last so it only takes what these miss, reporting -1000.
            callback.onBridgeResult(
                onError(
                    -3,
                    e.toString(),
                )!!
            )
        } catch (e: IllegalOutputParamException) {
            callback.onBridgeResult(
                onError(
                    -5,
                    e.toString()
                )!!
            )
        } catch (e: IllegalOperationException) {
            callback.onBridgeResult(
                onError(
                    -2001,
                    e.toString()
                )!!
            )
        } catch (e: Throwable) {
            callback.onBridgeResult(
                onError(
                    -1000,
                    e.toString()
                )!!
            )
        }
    }

    /**
     * Builds the Input-typed payload sent back for a failure code and its message.
     */
    abstract fun onError(code: Int, message: String): Input

    abstract fun getPlatformType(): XBridgePlatformType

    abstract val processor: IPlatformDataProcessor<Input>
}
