/*
 * Base class for the "x.open" bridge method, with PROTECT access. It first converts the raw params
 * to an `XOpenMethodParamModel`. If that conversion gives null, it fails the call with code -3,
 * and the subclass is never reached. Otherwise it passes the model and an `XOpenCallback` to the
 * subclass's typed `handle`. That callback converts a success result with
 * `XDefaultResultModel.convert` and forwards failures unchanged.
 */
package com.bytedance.ies.xbridge.route.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.route.model.XOpenMethodParamModel

abstract class AbsXOpenMethod : XCoreBridgeMethod() {

    /**
     * open方法名
     */
    override val name: String = "x.open"

    /**
     * Here access is a stored value rather than a getter, but it is PROTECT, the same as for
     * close.
     */
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun provideParamModel(): Class<XOpenMethodParamModel>? {
        return XOpenMethodParamModel::class.java
    }

    override fun provideResultModel(): Class<XDefaultResultModel>? {
        return XDefaultResultModel::class.java
    }

    interface XOpenCallback {
        fun onFailure(code: Int, msg: String = "")
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType,
    ) {
        // A null from `convert` is the one case rejected before the subclass runs.
        val paramModel = XOpenMethodParamModel.convert(params)
        if (paramModel == null) {
            // This failure has code -3 and no message of its own.
            onFailure(callback, -3)
            return
        }

        // The anonymous callback binds the subclass's reports to this bridge call's `callback`.
        handle(paramModel, object : XOpenCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXOpenMethod.onFailure(callback, code, msg)
            }

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                // The typed result goes through `XDefaultResultModel.convert` before it reaches
                // the bridge callback.
                this@AbsXOpenMethod.onSuccess(callback, XDefaultResultModel.convert(result), msg)
            }
        }, type)
    }

    /**
     * Each subclass does the actual opening here, using the model that has already passed the null
     * check.
     */
    abstract fun handle(
        paramModel: XOpenMethodParamModel,
        callback: XOpenCallback,
        type: XBridgePlatformType
    )
}
