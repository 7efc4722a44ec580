/*
 * Bridges the untyped handle to a typed one for ALog reporting. The incoming map becomes an
 * XReportALogMethodParamModel, the subclass handles it, and the subclass's XReportALogCallback
 * answer is routed to the bridge callback. A result is passed through XDefaultResultModel.convert
 * before it is sent back.
 */
package com.bytedance.ies.xbridge.log.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.log.model.XReportALogMethodParamModel
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel

abstract class AbsXReportALogMethod : XCoreBridgeMethod() {

    abstract fun handle(params: XReportALogMethodParamModel, callback: XReportALogCallback, type: XBridgePlatformType)

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {

        val reportALogMethodParamModel = XReportALogMethodParamModel.convert(params)

        // The params could not be converted to the model
        if (reportALogMethodParamModel == null) {
            // The failure code -3 is sent when convert returns null, and the abstract handle is
            // skipped.
            onFailure(callback, -3)
            return
        }

        handle(reportALogMethodParamModel, object : XReportALogCallback {
            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                // The result is converted first, and only the converted value reaches the bridge
                // callback.
                val transformedResult = XDefaultResultModel.convert(result)
                this@AbsXReportALogMethod.onSuccess(callback, transformedResult, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                // The outer class is named explicitly, or this call would resolve to the anonymous
                // object's onFailure and loop on itself.
                this@AbsXReportALogMethod.onFailure(callback, code, msg)
            }
        }, type)
    }

    override fun provideParamModel(): Class<XReportALogMethodParamModel>? {
        return XReportALogMethodParamModel::class.java
    }

    override fun provideResultModel(): Class<XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    interface XReportALogCallback {
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    /**
     * Declaring name and access after the interface has no effect on behaviour, since Kotlin
     * property order within a class carries no meaning here.
     */
    override val name: String = "x.reportALog"

    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

}
