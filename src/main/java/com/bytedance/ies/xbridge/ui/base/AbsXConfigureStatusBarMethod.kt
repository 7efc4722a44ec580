/*
 * Runs the "x.configureStatusBar" bridge call by turning the raw XReadableMap into a
 * XConfigureStatusBarMethodParamModel and handing it, with an adapter callback, to the abstract
 * handle a subclass implements. Input that cannot be converted is rejected with code -3 before any
 * subclass code runs. The adapter passes failures through unchanged and runs success results
 * through XDefaultResultModel.convert before reporting them on the original bridge callback.
 */
package com.bytedance.ies.xbridge.ui.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.ui.model.XConfigureStatusBarMethodParamModel

abstract class AbsXConfigureStatusBarMethod : XCoreBridgeMethod() {

    override val name: String = "x.configureStatusBar"
    /**
     * Declared PRIVATE here, while the toast, modal, action-sheet and hide-loading methods declare
     * PROTECT.
     */
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PRIVATE

    override fun provideParamModel(): Class<out XConfigureStatusBarMethodParamModel> {
        return XConfigureStatusBarMethodParamModel::class.java
    }

    override fun provideResultModel(): Class<out XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // A null result from convert means the map could not be read as this model; the failure
        // below is reported with an explicit message.
        val model = XConfigureStatusBarMethodParamModel.convert(params)

        if (model == null) {
            onFailure(callback, -3, "Please check your input!")
            return
        }

        // The anonymous callback captures the bridge callback, so the subclass may report its
        // outcome either before or after this call returns.
        handle(model, object : XConfigureStatusBarCallback {
            override fun onFailure(code: Int, msg: String) {
                // The qualified this is required because the adapter's own onFailure shadows the
                // outer one, and an unqualified call would recurse into itself.
                this@AbsXConfigureStatusBarMethod.onFailure(
                    callback = callback, code = code, msg = msg
                )
            }

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                val realResult = XDefaultResultModel.convert(result)
                this@AbsXConfigureStatusBarMethod.onSuccess(
                    callback = callback, result = realResult, msg = msg
                )
            }
        }, type)
    }

    /**
     * Subclasses receive a non-null model and return nothing, so they report their outcome only
     * through the callback.
     */
    abstract fun handle(
        params: XConfigureStatusBarMethodParamModel,
        callback: XConfigureStatusBarCallback,
        type: XBridgePlatformType
    )


    interface XConfigureStatusBarCallback {
        // msg defaults to an empty string when the subclass omits it.
        fun onFailure(code: Int, msg: String = "")
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
    }
}
