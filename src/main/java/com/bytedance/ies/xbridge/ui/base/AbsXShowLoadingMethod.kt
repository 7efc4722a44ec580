/*
 * Runs the "x.showLoading" bridge call by converting the raw map to XShowLoadingParamsModel and
 * handing it directly to the subclass's abstract handle. An adapter callback relays failures
 * unchanged. It relays success after the result passes through XDefaultResultModel.convert.
 */
package com.bytedance.ies.xbridge.ui.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.ui.model.XShowLoadingParamsModel

abstract class AbsXShowLoadingMethod : XCoreBridgeMethod() {

    override val name: String = "x.showLoading"

    /**
     * Declared PRIVATE, like the status-bar method, while hide-loading uses PROTECT.
     */
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PRIVATE

    override fun provideParamModel(): Class<out XShowLoadingParamsModel> {
        return XShowLoadingParamsModel::class.java
    }

    override fun provideResultModel(): Class<out XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // There is no null guard, so for this call to compile against the non-null handle
        // parameter, convert's return type must be non-null.
        val model = XShowLoadingParamsModel.convert(params)
        handle(model, object : XShowLoadingCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXShowLoadingMethod.onFailure(callback, code, msg)
            }

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                // Each success is normalised before it is reported, so the bridge gets the
                // converted object rather than the subclass's own instance.
                val realResult = XDefaultResultModel.convert(result)

                this@AbsXShowLoadingMethod.onSuccess(callback, realResult, msg)
            }
        }, type)
    }

    /**
     * Subclasses show the loading UI and report the outcome through the callback.
     */
    abstract fun handle(
        params: XShowLoadingParamsModel,
        callback: XShowLoadingCallback,
        type: XBridgePlatformType
    )


    interface XShowLoadingCallback {
        fun onFailure(code: Int, msg: String = "")
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
    }
}
