/*
 * Provides the bridge entry for monitor-log reporting, with the same sequence as the other report
 * methods: convert the XReadableMap, fail with -3 on a null model, then hand the typed model and a
 * relaying XReportMonitorLogCallback to the subclass. The relay turns the subclass's success or
 * failure into the base class's onSuccess or onFailure on the original bridge callback.
 */
package com.bytedance.ies.xbridge.log.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.log.model.XReportMonitorLogMethodParamModel
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel

abstract class AbsXReportMonitorLogMethod : XCoreBridgeMethod() {

    abstract fun handle(params: XReportMonitorLogMethodParamModel, callback: XReportMonitorLogCallback, type: XBridgePlatformType)

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {

        val reportMonitorLogMethodParamModel = XReportMonitorLogMethodParamModel.convert(params)

        // The params could not be converted to the model
        if (reportMonitorLogMethodParamModel == null) {
            // The failure is reported without calling the subclass, which can therefore treat its
            // params argument as non-null.
            onFailure(callback, -3)
            return
        }

        handle(reportMonitorLogMethodParamModel, object : XReportMonitorLogCallback {
            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                val transformedResult = XDefaultResultModel.convert(result)
                // Naming AbsXReportMonitorLogMethod here calls the base class's onSuccess rather
                // than this callback's own, which would recurse without end.
                this@AbsXReportMonitorLogMethod.onSuccess(callback, transformedResult, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                this@AbsXReportMonitorLogMethod.onFailure(callback, code, msg)
            }
        }, type)
    }

    /**
     * This returns the same class that handle converts into, so the declared param type matches
     * what the subclass receives.
     */
    override fun provideParamModel(): Class<XReportMonitorLogMethodParamModel>? {
        return XReportMonitorLogMethodParamModel::class.java
    }

    override fun provideResultModel(): Class<XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    interface XReportMonitorLogCallback {
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override val name: String = "x.reportMonitorLog"

    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

}
