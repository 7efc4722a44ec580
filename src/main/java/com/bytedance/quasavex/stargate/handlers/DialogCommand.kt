/*
 * Shows a two-button popup for commands whose scene is "popup" and reports what the user does with
 * it through the command context. handleRequest acts only for the Pull and Frontier channels. It
 * reads the texts from the command's extra JSON, builds a StargateDialog, wires its buttons and
 * show listener to the private callbacks, and keeps it in lastDialog so that a later request or
 * interruptByOtherCommand can dismiss it. Each callback reports events under the command id and
 * consumes it, and skips all of that when the id is null or blank.
 */
package com.bytedance.quasavex.stargate.handlers

import android.app.Activity
import android.view.View

import com.bytedance.android.standard.tools.json.JSONUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandContext
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandHandler
import com.bytedance.quasavex.apilayer.stargate.StargateChannel
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData
import com.bytedance.quasavex.stargate.ui.StargateDialog

import org.json.JSONObject

object DialogCommand : IStargateCommandHandler {

    private const val TAG = "DialogCommand"
    /**
     * Shared by every request, since the handler is a singleton object; it holds the latest dialog
     * passed to show, which the next popup or an interruption dismisses.
     */
    private var lastDialog: StargateDialog? = null

    override fun getScene(): String = "popup"

    override fun handleRequest(
        stargateContext: IStargateCommandContext,
        commandData: StargateCommandData,
        fromChannel: StargateChannel
    ) {

        // Without an activity or a parseable extra JSON object, the request is dropped without
        // logging.
        val activity = stargateContext.getActivity() ?: return
        val payloadJson = JSONUtils.parseJsonObject(commandData.extra) ?: return
        when (fromChannel) {
            StargateChannel.Pull, StargateChannel.Frontier -> {
                val title = payloadJson.optString("title", "")
                val content = payloadJson.optString("content", "")
                val cancelDesc = payloadJson.optString("cancel_desc", "")
                val confirmDesc = payloadJson.optString("confirm_desc", "")
                // optString with an empty default turns absent keys into "", so a payload lacking
                // all four keys is skipped. {"title":"Hi"} still shows a dialog, with the other
                // three texts empty.
                if (title.isNullOrBlank() && content.isNullOrBlank() && cancelDesc.isNullOrBlank() && confirmDesc.isNullOrBlank()) {
                    Logger.i(TAG, "all field isNullOrBlank, skip dialog")
                    return
                }
                val dialog = createDialog(activity).apply {
                    setTitle(title)
                    setMessage(content)
                    // The lambda argument is the clicked View; confirm handles the jump and
                    // reporting before dismissing.
                    setPositiveButton(confirmDesc) {
                        onConfirmClick(stargateContext, it, commandData)
                        dismiss()
                    }
                    setNegativeButton(cancelDesc) {
                        onCancelClick(stargateContext, commandData)
                        dismiss()
                    }
                    setOnShowListener {
                        onDialogShow(stargateContext, commandData)
                    }
                    setOnDismissListener {
                        onDialogDismiss()
                    }
                }
                // The previous dialog is dismissed before the reference is replaced, so only one
                // popup from this handler is tracked. Any Throwable from dismiss or show is logged
                // rather than rethrown.
                try {
                    lastDialog?.dismiss()
                    lastDialog = dialog
                    dialog.show()
                } catch (e: Throwable) {
                    Logger.e(TAG, "got error when try to show stargate dialog", e)
                }
            }
            // Push and Message requests are accepted without showing anything.
            StargateChannel.Push, StargateChannel.Message -> {

            }
        }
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

    private fun cancelDialog() {
        try {
            lastDialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            Logger.d(TAG, "onResult: " + e.message)
        }
    }

    /**
     * The modified copy is sent as the response first, then the callback and cancel events are
     * reported, and the id is consumed last.
     */
    private fun onCancelClick(context: IStargateCommandContext, data: StargateCommandData) {
        val id = data.id
        if(id.isNullOrBlank()){
            return
        }
        val response = createCancelResponse(data)
        context.response(response)
        context.report(id, "app_send_callback")
        context.report(id, "stargate_alert_popup_action_cancel")
        context.consume(id)
    }

    private fun onConfirmClick(
        context: IStargateCommandContext,
        view: View,
        data: StargateCommandData
    ) {
        // The jump target is read from payload, not from extra, which held the texts. A missing or
        // unparseable payload gives an empty URL and no navigation, but the report and consume
        // still run when the id is present.
        val payload = JSONUtils.parseJsonObject(data.payload)
        val jumpUrl = payload?.optString("jumpUrl", "") ?: ""
        Logger.i(TAG, "onConfirmClick jumpUrl is $jumpUrl")
        if (jumpUrl.isNotBlank()) {
            val uriService =
                ServiceManager.getService(IUriService::class.java)
            uriService.handleSchema(view.context, jumpUrl)
        }
        val id = data.id
        if(id.isNullOrBlank()){
            return
        }
        context.report(id, "stargate_alert_popup_action_continue")
        context.consume(id)
    }

    /**
     * Called from the show listener set in handleRequest, so both show events are tied to that
     * listener firing.
     */
    private fun onDialogShow(context: IStargateCommandContext, data: StargateCommandData) {
        val id = data.id
        if(id.isNullOrBlank()) {
            return
        }
        context.report(id, "app_show_dialog")
        context.report(id, "stargate_alert_popup_show")
    }

    /**
     * An unparseable payload starts from an empty object. {"a":1} becomes
     * {"a":1,"ResultCode":"200"}, and a null payload gives {"ResultCode":"200"}. The rest of the
     * command is kept by copy.
     */
    private fun createCancelResponse(commandData: StargateCommandData): StargateCommandData {
        val payload = JSONUtils.parseJsonObject(commandData.payload) ?: JSONObject()
        payload.put("ResultCode", "200")
        return commandData.copy(payload = payload.toString())
    }

    private fun onDialogDismiss() {
        Logger.d(TAG, "onDialogDismiss() called")
    }

    private fun createDialog(activity: Activity): StargateDialog {
        return StargateDialog(activity)
    }
}
