/*
 * Runs the "x.showModal" bridge call by converting the raw map inline and passing the
 * XShowModalMethodParamModel straight to the subclass's abstract handle, with no input rejection
 * step. On success the subclass's result goes through XShowModalMethodResultModel.convert. A null
 * conversion becomes failure -5, and otherwise it is sent as success on the captured bridge
 * callback.
 */
package com.bytedance.ies.xbridge.ui.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.ui.model.XShowModalMethodParamModel
import com.bytedance.ies.xbridge.ui.model.XShowModalMethodResultModel

abstract class AbsXShowModalMethod : XCoreBridgeMethod() {

    override val name: String = "x.showModal"
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun provideParamModel(): Class<out XShowModalMethodParamModel> {
        return XShowModalMethodParamModel::class.java
    }

    /**
     * Unlike most sibling methods, the result class declared here is a modal-specific model and
     * not XDefaultResultModel.
     */
    override fun provideResultModel(): Class<out XShowModalMethodResultModel> {
        return XShowModalMethodResultModel::class.java
    }

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        // The conversion is passed inline, so its return type must be non-null for the call to
        // compile against handle's non-null parameter.
        handle(XShowModalMethodParamModel.convert(params), object : XShowModalCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXShowModalMethod.onFailure(callback, code, msg)
            }

            override fun onSuccess(result: XShowModalMethodResultModel, msg: String) {
                val realResult = XShowModalMethodResultModel.convert(result)
                // Converting can reject a result the subclass reported as successful, and this
                // turns a success into failure -5.
                if (realResult == null) {
                    this@AbsXShowModalMethod.onFailure(callback, -5)
                    return
                }

                this@AbsXShowModalMethod.onSuccess(callback, realResult, msg)
            }
        }, type)
    }

    /**
     * Subclasses show the modal and report the outcome, typically once the user has acted, through
     * the callback.
     */
    abstract fun handle(
        params: XShowModalMethodParamModel,
        callback: XShowModalCallback,
        type: XBridgePlatformType
    )


    interface XShowModalCallback {
        fun onFailure(code: Int, msg: String = "")
        fun onSuccess(result: XShowModalMethodResultModel, msg: String = "")
    }
}
