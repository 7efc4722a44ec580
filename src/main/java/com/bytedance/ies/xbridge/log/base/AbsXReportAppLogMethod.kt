/*
 * Wraps app-log reporting so that subclasses deal only with a typed XReportAppLogMethodParamModel
 * and an XReportAppLogCallback. handle converts the bridge map, returns -3 at once if conversion
 * yields null, and otherwise delegates. An anonymous callback relays success, with a converted
 * XDefaultResultModel, or failure back to the original bridge callback.
 */
package com.bytedance.ies.xbridge.log.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.log.model.XReportAppLogMethodParamModel
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel

abstract class AbsXReportAppLogMethod : XCoreBridgeMethod() {

    abstract fun handle(params: XReportAppLogMethodParamModel, callback: XReportAppLogCallback, type: XBridgePlatformType)

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {

        val reportAppLogMethodParamModel = XReportAppLogMethodParamModel.convert(params)

        // The params could not be converted to the model
        if (reportAppLogMethodParamModel == null) {
            // This path fires only when the model cannot be built, and the typed handle is never
            // called for it.
            onFailure(callback, -3)
            return
        }

        handle(reportAppLogMethodParamModel, object : XReportAppLogCallback {
            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                val transformedResult = XDefaultResultModel.convert(result)
                // The labelled this is needed; the anonymous XReportAppLogCallback has its own
                // onSuccess with a different signature, and the outer one takes the bridge
                // callback.
                this@AbsXReportAppLogMethod.onSuccess(callback, transformedResult, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                this@AbsXReportAppLogMethod.onFailure(callback, code, msg)
            }
        }, type)
    }

    override fun provideParamModel(): Class<XReportAppLogMethodParamModel>? {
        return XReportAppLogMethodParamModel::class.java
    }

    override fun provideResultModel(): Class<XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    interface XReportAppLogCallback {
        /**
         * Both methods default msg to empty, so a subclass may call onSuccess(result) or
         * onFailure(code) alone.
         */
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override val name: String = "x.reportAppLog"

    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

}
