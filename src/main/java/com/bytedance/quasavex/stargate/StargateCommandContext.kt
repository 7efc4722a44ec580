/*
 * Adapts a StargateService into the IStargateCommandContext that command handlers receive. Through
 * it a handler can mark a command consumed, report an event, send a response and reach the current
 * top Activity. Consume, report and response pass straight to the wrapped service, while the
 * Activity lookup goes through the service manager.
 */
package com.bytedance.quasavex.stargate

import android.app.Activity

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stack.IActivityStackService
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandContext
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData

import app.data.json.ApiClient

class StargateCommandContext(private val stargateService: StargateService) : IStargateCommandContext {
    override fun consume(uuid: String) {
        stargateService.markCommandConsumed(uuid)
    }

    override fun getActivity(): Activity? {
        var activity: Activity? = null
        try {
            // Any exception from the lookup is swallowed and null is returned, so callers must
            // handle a missing Activity.
            activity = (ServiceManager.getService(IActivityStackService::class.java)).getTopActivity()
        } catch (ignored: Exception) {
        }
        return activity
    }

    override fun report(uuid: String, event: String) {
        stargateService.stargateReport(uuid, event)
    }

    override fun response(data: StargateCommandData) {
        // If building the response throws or returns null, an empty string is sent instead, so
        // sendResponse is called in every case.
        var resp = ""
        try {
            resp = ApiClient.createResponse(data) ?: ""
        } catch (e: Throwable) {
            Logger.e("StargateCommandContext", "got error when create response for $data", e)
        }
        stargateService.sendResponse(resp)
    }
}
