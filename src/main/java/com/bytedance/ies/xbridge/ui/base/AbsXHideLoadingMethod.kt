/*
 * Runs the "x.hideLoading" bridge call by converting the raw map to XHideLoadingParamsModel and
 * passing it straight to the subclass's abstract handle, with no rejection step. An adapter
 * callback relays the subclass's failure code and message unchanged. It also relays its success
 * result after normalising it through XDefaultResultModel.convert.
 */
package com.bytedance.ies.xbridge.ui.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.ui.model.XHideLoadingParamsModel

abstract class AbsXHideLoadingMethod : XCoreBridgeMethod() {

    override val name: String = "x.hideLoading"
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun provideParamModel(): Class<out XHideLoadingParamsModel> {
        return XHideLoadingParamsModel::class.java
    }

    override fun provideResultModel(): Class<out XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // There is no null check here, so convert must have a non-null return type for this call
        // to compile against the non-null parameter of handle.
        val model = XHideLoadingParamsModel.convert(params)
        handle(model, object : XHideLoadingCallback {
            override fun onFailure(code: Int, msg: String) {
                // The qualified call reaches the base class's onFailure instead of the adapter
                // method that shadows it.
                this@AbsXHideLoadingMethod.onFailure(
                    callback = callback, code = code, msg = msg
                )
            }

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                // The success result is normalised through convert before it reaches the bridge
                // callback, whatever instance the subclass built.
                val realResult = XDefaultResultModel.convert(result)
                this@AbsXHideLoadingMethod.onSuccess(
                    callback = callback, result = realResult, msg = msg
                )
            }
        }, type)
    }

    /**
     * Implemented by subclasses, which report completion only through the supplied callback.
     */
    abstract fun handle(
        params: XHideLoadingParamsModel,
        callback: XHideLoadingCallback,
        type: XBridgePlatformType
    )


    interface XHideLoadingCallback {
        fun onFailure(code: Int, msg: String = "")
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
    }
}
