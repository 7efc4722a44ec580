/*
 * Defines the "x.copy" bridge method. The generic handle turns the raw parameter map into an
 * XCopyMethodParamModel and fails with code -3 when there is no non-empty content. Otherwise it
 * calls the abstract typed handle, passing an adapter that forwards the result to the bridge
 * callback. Subclasses only implement the typed handle and report through XCopyCallback.
 */
package com.bytedance.ies.xbridge.secure.pasteboard.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel

abstract class AbsXCopyMethod: XCoreBridgeMethod() {

    override val name: String = "x.copy"

    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PRIVATE

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        // convert returns null when content is missing or empty, so the call ends here and the
        // typed handle is never reached.
        val paramsModel = XCopyMethodParamModel.convert(params) ?: return onFailure(callback, -3, "The content parameter should not be empty.")

        handle(paramsModel, object: XCopyCallback {
            override fun onSuccess(data: XDefaultResultModel, msg: String) {
                this@AbsXCopyMethod.onSuccess(callback, XDefaultResultModel.convert(data), msg)
            }

            override fun onFailure(code: Int, msg: String) {
                this@AbsXCopyMethod.onFailure(callback, code, msg)
            }

        }, type)
    }

    abstract fun handle(params: XCopyMethodParamModel, callback: XCopyCallback, type: XBridgePlatformType)

    interface XCopyCallback {
        fun onSuccess(data: XDefaultResultModel, msg: String = "")
        fun onFailure(code: Int = 0, msg: String)
    }
}
