/*
 * Turns a generic bridge call into a typed one: the raw XReadableMap is converted into
 * XReportADLogMethodParamModel, the subclass's typed handle does the work, and its
 * XReportADLogCallback answer is passed on to the bridge callback through the base class's
 * onSuccess or onFailure. Subclasses implement only the typed handle, while this class fixes the
 * untyped entry point, the method name, the access level and the model classes.
 */
package com.bytedance.ies.xbridge.log.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.log.model.XReportADLogMethodParamModel
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel

abstract class AbsXReportADLogMethod : XCoreBridgeMethod() {

    abstract fun handle(params: XReportADLogMethodParamModel, callback: XReportADLogCallback, type: XBridgePlatformType)

    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override val name = "x.reportADLog"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {

        val reportADLogMethodParamModel = XReportADLogMethodParamModel.convert(params)

        // The params could not be converted to the model
        if (reportADLogMethodParamModel == null) {
            // A null model stops the call here with code -3, so the typed handle never receives
            // params that failed conversion.
            onFailure(callback, -3)
            return
        }

        handle(reportADLogMethodParamModel, object : XReportADLogCallback {
            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                val transformedResult = XDefaultResultModel.convert(result)
                // The this@ label is required because, inside the anonymous object, an unqualified
                // onSuccess would call the object's own override and recurse.
                this@AbsXReportADLogMethod.onSuccess(callback, transformedResult, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                this@AbsXReportADLogMethod.onFailure(callback, code, msg)
            }
        }, type)
    }

    override fun provideParamModel(): Class<XReportADLogMethodParamModel>? {
        return XReportADLogMethodParamModel::class.java
    }

    override fun provideResultModel(): Class<XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    interface XReportADLogCallback {
        /**
         * The empty default msg lets implementers report with only a result or a code; the
         * overrides in handle inherit these defaults.
         */
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

}
