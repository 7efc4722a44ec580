/*
 * Runs the "x.showActionSheet" bridge call by converting the raw map to
 * XShowActionSheetParamModel, failing with -3 if that yields null, and otherwise calling the
 * subclass's abstract handle. Success is checked twice: the subclass's result is passed through
 * XShowActionSheetResultModel.convert, and a null conversion is reported as failure -5 instead of
 * success. Failures from the subclass pass through unchanged.
 */
package com.bytedance.ies.xbridge.ui.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.ui.model.XShowActionSheetParamModel
import com.bytedance.ies.xbridge.ui.model.XShowActionSheetResultModel

abstract class AbsXShowActionSheetMethod : XCoreBridgeMethod() {

    override val name: String = "x.showActionSheet"
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val model = XShowActionSheetParamModel.convert(params)
        if (model == null) {
            // No message is passed, so the base class's onFailure supplies whatever default it
            // defines.
            onFailure(callback, -3)
            return
        }

        // The adapter maps the typed subclass callback back onto the untyped bridge callback
        // captured from this call.
        this.handle(model, object : XShowActionSheetCallback {
            override fun onSuccess(result: XShowActionSheetResultModel, msg: String) {
                val realResultModel = XShowActionSheetResultModel.convert(result)
                // A subclass reporting success can still end in failure -5 here, and in that case
                // onSuccess is never sent to the bridge.
                if (realResultModel == null) {
                    this@AbsXShowActionSheetMethod.onFailure(callback, -5)
                    return
                }

                this@AbsXShowActionSheetMethod.onSuccess(callback, realResultModel, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                this@AbsXShowActionSheetMethod.onFailure(callback, code, msg)
            }
        }, type)
    }

    /**
     * Called only with a non-null model, because null input is stopped at the -3 check above.
     */
    abstract fun handle(
        params: XShowActionSheetParamModel,
        callback: XShowActionSheetCallback,
        type: XBridgePlatformType
    )


    interface XShowActionSheetCallback {
        fun onFailure(code: Int, msg: String = "")
        fun onSuccess(result: XShowActionSheetResultModel, msg: String = "")
    }
}
