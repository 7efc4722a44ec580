/*
 * Runs the "x.showToast" bridge call by converting the raw map to XShowToastMethodParamModel. A
 * null result is rejected with code -3, and otherwise the model is passed with an adapter callback
 * to the subclass's abstract handle. The adapter relays failure codes and messages unchanged.
 * Success results go through XDefaultResultModel.convert before they are reported on the original
 * bridge callback.
 */
package com.bytedance.ies.xbridge.ui.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.ui.model.XShowToastMethodParamModel

abstract class AbsXShowToastMethod : XCoreBridgeMethod() {

    override val name: String = "x.showToast"
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun provideParamModel(): Class<out XShowToastMethodParamModel> {
        return XShowToastMethodParamModel::class.java
    }

    override fun provideResultModel(): Class<out XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val model = XShowToastMethodParamModel.convert(params)
        // Null input stops here, so the subclass never sees a missing model, and no message is
        // given, which leaves the base onFailure's default in place.
        if (model == null) {
            onFailure(callback, -3)
            return
        }
        this.handle(model, object : XShowToastCallback {
            override fun onFailure(code: Int, msg: String) {
                // The qualified this reaches the base class method; an unqualified call would
                // resolve to this adapter method and recurse.
                this@AbsXShowToastMethod.onFailure(callback, code, msg)
            }

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                // rst is the normalised copy that is actually sent to the bridge, not the
                // subclass's own instance.
                val rst = XDefaultResultModel.convert(result)
                this@AbsXShowToastMethod.onSuccess(callback, rst, msg)
            }
        }, type)
    }

    /**
     * Receives a model already checked for null and reports the outcome only through the callback.
     */
    abstract fun handle(
        params: XShowToastMethodParamModel,
        callback: XShowToastCallback,
        type: XBridgePlatformType
    )

    interface XShowToastCallback {
        fun onFailure(code: Int, msg: String = "")
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
    }
}
