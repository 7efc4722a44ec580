/*
 * Singleton that asks IMCResourceSDK for widget resource data, using a slot chosen by the widget
 * type and run mode. requestResource stores the caller's WidgetCallback in mCallBack before it
 * sends the request. ResourceFetchCallback reads that shared field when the result arrives, so
 * overlapping requests report to the callback stored most recently.
 */
package com.quasavex.assistant.business.resource.fetch

import app.widget.WidgetCallback
import app.widget.WidgetType
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.imc.resource.IMCResourceSDK
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.api.IRunModeService

object FetchResourceService : IFetchResourceService {

    private const val TAG = "FetchResourceService"

    /**
     * The when is used as an expression, so every new WidgetType needs a branch here to compile;
     * the returned slot id also changes with isRLS.
     */
    private val WidgetType.code: String
        get() {
            val runModeService = ServiceManager.getService(IRunModeService::class.java)
            Logger.i(TAG, "getResource: ${runModeService.isRLS()}")
            return when (this) {
                WidgetType.HomeWidget -> {
                    if (runModeService.isRLS()) "548" else "15224"
                }
            }
        }

    private fun getSourceFromIMC(type: WidgetType) {
        val slotList = listOf(type.code)
        IMCResourceSDK.requestResourceData(
            slotList, ResourceFetchCallback(type)
        )
    }

    override fun fetchResource(type: WidgetType, callback: WidgetCallback): Any {
        requestResource(type, callback)
        // Results arrive through callback, never through this return value.
        return Unit
    }

    /**
     * Must be set before any ResourceFetchCallback runs, because reading a lateinit property
     * before it is set throws.
     */
    internal lateinit var mCallBack: WidgetCallback

    fun requestResource(type: WidgetType, parseJsonCallback: WidgetCallback) {
        mCallBack = parseJsonCallback
        when (type) {
            WidgetType.HomeWidget -> {
                getSourceFromIMC(type)
            }
        }
    }
}
