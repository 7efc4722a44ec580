/*
 * Handles commands with scene "pay". handleRequest and handleResponse do nothing; the work happens
 * in onResult when a QUERY_QUEST callback arrives while StargateManager reports the app in the
 * foreground. There any current dialog is replaced by a new StargateDialog whose texts come from
 * extrasJson and whose order fields come from payloadJson. Confirm opens PopPayUrl through
 * IUriService. Cancel is wired to a StorePayClickListener built from the same values, and
 * handleCancelClick takes those values plus the clicked view and sends a cancel response through
 * StargateManager. The single dialog field is cleared by cancelDialog, which also runs when
 * another command interrupts and when the app goes to the background.
 */
package com.bytedance.quasavex.stargate.handlers

import android.view.View
import app.stargate.pay.StorePayClickListener
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.apilayer.stargate.AppStatus
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandContext
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandHandler
import com.bytedance.quasavex.apilayer.stargate.StargateCallbackType
import com.bytedance.quasavex.apilayer.stargate.StargateChannel
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.bytedance.quasavex.stargate.StargateManager
import com.bytedance.quasavex.stargate.ui.StargateDialog

import org.json.JSONException
import org.json.JSONObject

object StorePayCommand : IStargateCommandHandler {
    private const val TAG = "StargateHandlerImpl.StorePay"
    /**
     * This is the only slot for the pay popup. cancelDialog sets it to null, and onResult assigns
     * a new one only after clearing the old one.
     */
    private var dialog: StargateDialog? = null
    override fun getScene(): String = "pay"

    override fun handleRequest(
        stargateContext: IStargateCommandContext,
        commandData: StargateCommandData,
        fromChannel: StargateChannel
    ) {

    }

    override fun handleResponse(
        stargateContext: IStargateCommandContext,
        commandData: StargateCommandData,
        fromChannel: StargateChannel
    ) {

    }

    override fun interruptByOtherCommand() {
        cancelDialog()
    }

    /**
     * Going to the background dismisses the popup; onResult also refuses to build one unless
     * appStatus is AppForeground.
     */
    override fun onAppBackground() {
        cancelDialog()
    }

    override fun onResult(
        stargateContext: IStargateCommandContext,
        commandData: StargateCommandData,
        type: StargateCallbackType,
        payloadJson: JSONObject?,
        extrasJson: JSONObject?,
        uuid: String,
        ver: String
    ) {
        Logger.i(TAG, "onResult,type:$type\n")
        when (type) {
            StargateCallbackType.QUERY_QUEST -> {
                val topActivity =
                    stargateContext.getActivity()
                Logger.d(TAG, "onResult.topActivity: $topActivity")
                // With no activity to attach to, the callback is ignored and any current dialog
                // stays in place.
                if (topActivity == null) {
                    return
                }
                val stargateManager = StargateManager
                if (stargateManager.appStatus === AppStatus.AppForeground) {
                    // The old dialog is dismissed and cleared even when the new one is then
                    // rejected because a JSON object is missing.
                    cancelDialog()
                    // The new dialog is stored only once both JSON objects are present.
                    if (extrasJson == null || payloadJson == null) {
                        Logger.e(TAG, "extrasJson or payloadJson is null")
                        return
                    }
                    dialog = StargateDialog(topActivity)

                    // optString without a default returns "" for absent keys, so these three
                    // values are never null when passed to tracking.
                    val paymentMethod = payloadJson.optString("PaymentMethod")
                    val orderId = payloadJson.optString("OrderId")
                    val itemId = payloadJson.optString("ItemId")

                    dialog?.apply {
                        setTitle(extrasJson.optString("title"))
                        setMessage(extrasJson.optString("content") + "  ")
                        setNegativeButton(extrasJson.optString("cancel_desc"), StorePayClickListener(
                            uuid, payloadJson, ver, paymentMethod, orderId, itemId, stargateContext))
                        // Confirm dismisses first, opens PopPayUrl with the application context
                        // when it is non-empty, then tracks "continue" and consumes the uuid.
                        // Unlike handleCancelClick, it sends no response and no stargateReport.
                        setPositiveButton(extrasJson.optString("confirm_desc")) {
                            cancelDialog()
                            val popUrl = payloadJson.optString("PopPayUrl")
                            val uriService =
                                ServiceManager.getService(IUriService::class.java)
                            if (popUrl.length > 0) {
                                uriService.handleSchema(
                                    topActivity.applicationContext,
                                    popUrl
                                )
                            } else {
                                Logger.w(TAG,"payload PopPayUrl is null")
                            }
                            trackDialogAction(paymentMethod, orderId, itemId, "continue")
                            stargateContext.consume(uuid)
                        }

                        try {
                            Logger.d(TAG, "onResult: show dialog")
                            show()
                            // An empty uuid skips only stargateReport; the show event is still
                            // tracked. If show throws IllegalArgumentException, neither runs and
                            // the dialog stays in the field.
                            if (uuid.length > 0) {
                                StargateManager.stargateReport(
                                    uuid,
                                    "app_show_dialog"
                                )
                            }

                            trackDialogShow(paymentMethod, orderId, itemId)
                        } catch (exception: IllegalArgumentException) {
                            Logger.w(TAG, "onResult: " + exception.message)
                        }
                    }
                }
            }
            // Other callback types are accepted without any action.
            StargateCallbackType.QUERY_RESULT, StargateCallbackType.STARGATE_CALLBACK -> {

            }
            else -> {

            }
        }
    }

    @JvmStatic
    fun handleCancelClick(
        uuid: String, payloadJson: JSONObject, ver: String, paymentMethod: String, orderId: String,
        itemId: String, stargateContext: IStargateCommandContext, view: View
    ) {
        cancelDialog()
        if (uuid.isNotEmpty()) {
            StargateManager.sendResponse(getPayJsonString(payloadJson, uuid, ver))
            StargateManager.stargateReport(uuid, "app_send_callback")
            trackDialogAction(paymentMethod, orderId, itemId, "cancel")
            stargateContext.consume(uuid)
        } else {
            Logger.i(TAG, "onResult: id is null")
        }
    }

    /**
     * payload is the caller's object and gains PaymentResultCode in place. Example: payload
     * {"OrderId":"7"}, id "u1", ver "2" give an object with code 1001, ver "2", id "u1" and
     * payload as the string {"OrderId":"7","PaymentResultCode":180017}. The payload is nested as
     * text, not as an object.
     */
    private fun getPayJsonString(payload: JSONObject, id: String, ver: String): String {
        val dataMap = mutableMapOf<String, Any?>()
        dataMap["code"] = 1001
        payload.put("PaymentResultCode", 180017)
        Logger.i(TAG, "payloadJson: $payload")
        dataMap["payload"] = payload.toString()
        dataMap["ver"] = ver
        dataMap["id"] = id
        return getJsonString(dataMap)
    }

    /**
     * Dismisses only a showing dialog; an IllegalArgumentException from dismiss is logged and
     * dropped. The stored dialog reference is then cleared.
     */
    fun cancelDialog() {
        try {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        } catch (exception: IllegalArgumentException) {
            Logger.d(TAG, "onResult: " + exception.message)
        }
        dialog = null
    }

    /**
     * Copies each entry into a new JSONObject. A JSONException, such as one from a non-finite
     * number, stops the copy, and the keys added so far are returned.
     */
    private fun getJsonString(map: Map<String, Any?>): String {
        val jsonObject = JSONObject()
        try {
            for (key in map.keys) {
                jsonObject.put(key, map[key])
            }
        } catch (e: JSONException) {
            Logger.w(TAG, "getJsonString Exception:$e.message")
        }
        return jsonObject.toString()
    }

    /**
     * Action events carry the same order, group and method fields as show events, plus the action,
     * "cancel" or "continue". group_id holds the ItemId.
     */
    private fun trackDialogAction(
        paymentMethod: String,
        orderId: String,
        itemId: String,
        action: String
    ) {
        val eventReporter =
            ServiceManager.getService(IPicoEventReporter::class.java)
        val params = JSONObject()
        params.put("order_id", orderId)
        params.put("group_id", itemId)
        params.put("payment_method", paymentMethod)
        params.put("action", action)
        eventReporter.send("vr_payment_popup_action", params)
    }

    /**
     * Called only after show() returned without throwing.
     */
    private fun trackDialogShow(paymentMethod: String, orderId: String, itemId: String) {
        val eventReporter =
            ServiceManager.getService(IPicoEventReporter::class.java)
        val params = JSONObject()
        params.put("order_id", orderId)
        params.put("group_id", itemId)
        params.put("payment_method", paymentMethod)
        eventReporter.send("vr_payment_popup_show", params)
    }
}
