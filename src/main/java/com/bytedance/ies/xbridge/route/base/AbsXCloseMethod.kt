/*
 * Base class for the "x.close" bridge method, with PROTECT access. It turns the generic `handle`
 * into a typed one that takes an `XCloseMethodParamModel` and an `XCloseCallback`. The subclass
 * implements that typed `handle` and reports through the callback. Results are converted back
 * before they reach the bridge callback.
 */
package com.bytedance.ies.xbridge.route.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.route.model.XCloseMethodParamModel

abstract class AbsXCloseMethod : XCoreBridgeMethod() {

    override val name: String = "x.close"

    override val access: XBridgeMethod.Access
        get() = XBridgeMethod.Access.PROTECT

    override fun provideParamModel(): Class<XCloseMethodParamModel> = XCloseMethodParamModel::class.java

    override fun provideResultModel(): Class<XDefaultResultModel>? = XDefaultResultModel::class.java

    /**
     * Subclasses report their outcome through this callback. The default empty `msg` lets them
     * pass only a code or a result.
     */
    interface XCloseCallback {
        fun onFailure(code: Int, msg: String = "")

        fun onSuccess(result: XDefaultResultModel, msg: String = "")
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // The converted model goes straight to the subclass, without a null check here.
        handle(XCloseMethodParamModel.convert(params), object : XCloseCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXCloseMethod.onFailure(callback, code, msg)
            }

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                // The typed result goes through `XDefaultResultModel.convert` before it reaches
                // the bridge callback, and the subclass's message goes with it.
                this@AbsXCloseMethod.onSuccess(callback, XDefaultResultModel.convert(result), msg)
            }
        }, type)
    }

    /**
     * Each subclass does the actual closing here and must call either `onFailure` or `onSuccess`
     * on the callback.
     */
    abstract fun handle(
        paramModel: XCloseMethodParamModel,
        callback: XCloseCallback,
        type: XBridgePlatformType
    )
}
