/*
 * Handles the "share" scene of stargate commands by showing a share dialog over the current
 * FragmentActivity. handleRequest checks the activity, the fragment manager and the payload in
 * turn, logging and returning early on each failure. It then builds log parameters from the extra
 * JSON and the channel, dismisses any dialog still held, shows a new one and consumes the command
 * id. A single weak reference to the last dialog shown is shared by handleRequest and
 * interruptByOtherCommand, so either can dismiss it.
 */
package com.bytedance.quasavex.stargate.handlers

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.standard.tools.json.JSONUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandContext
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandHandler
import com.bytedance.quasavex.apilayer.stargate.StargateCallbackType
import com.bytedance.quasavex.apilayer.stargate.StargateChannel
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData
import com.bytedance.quasavex.share.OmniShareDialogFragment
import java.lang.ref.WeakReference
import org.json.JSONObject

object VRShareCommand : IStargateCommandHandler {

    private  val TAG = "VRShareCommand"

    override fun getScene(): String = "share"

    override fun handleRequest(stargateContext: IStargateCommandContext, commandData: StargateCommandData, fromChannel: StargateChannel) {
        Logger.d(TAG, "handleRequest() called with: stargateContext = $stargateContext, commandData = $commandData")
        val activity = stargateContext.getActivity()
        if (activity == null) {
            Logger.i(TAG, "handleRequest failed cause activity is null")
            return
        }
        // Only a FragmentActivity has a support fragment manager, so any other activity type gives
        // null and the request is dropped.
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager
        if (fragmentManager == null) {
            Logger.i(TAG, "handleRequest failed cause fragmentManager is null")
            return
        }
        // An empty-string fallback means consume gets a non-null id even when the command has
        // none.
        val uuid = commandData.id ?: ""
        val payloadString = commandData.payload
        val extraString = commandData.extra
        // isNullOrBlank rejects null, empty and whitespace-only payloads before any dialog is
        // created.
        if (payloadString.isNullOrBlank()) {
            Logger.i(TAG, "handleRequest failed cause payloadString is null or blank")
            return
        }
        // 获取业务方资源包名称，日志上报需要使用
        val bizPackageName = JSONUtils.parseJsonObject(extraString).optString("bizPackageName", "unknown_package")
        val logParams = JSONObject().apply {
            put("uuid", commandData.id ?: "")
            // With bizPackageName "demo" and code 3 this is "demo_3". If extra lacks the key, it
            // becomes "unknown_package_3".
            put("env", "${bizPackageName}_${commandData.code}")
            // The when is exhaustive over the four channels and has no else, so adding a channel
            // breaks compilation until it gets a label here.
            put("enter_type", when (fromChannel) {
                StargateChannel.Pull -> "pull"
                StargateChannel.Frontier -> "frontier"
                StargateChannel.Push -> "push"
                StargateChannel.Message -> "message"
            })
        }
        // Any throwable from dismissing, creating or showing is logged and swallowed, and consume
        // is then skipped because it runs last.
        try {
            // 关闭上一个弹窗
            refs?.get()?.dismissAllowingStateLoss()
            val dialogFragment = OmniShareDialogFragment.newInstance(payloadString, logParams.toString())
            // The tag embeds the raw id, so a null id yields "VRShareCommand_null".
            dialogFragment.show(fragmentManager, "VRShareCommand_${commandData.id}")
            // The reference is stored only after show returns, so it never points to a dialog that
            // failed to show.
            refs = WeakReference(dialogFragment)
            stargateContext.consume(uuid)
        } catch (e: Throwable) {
            Logger.e(TAG, "handleRequest failed cause ${e.message}")
        }
    }

    override fun handleResponse(stargateContext: IStargateCommandContext, commandData: StargateCommandData, fromChannel: StargateChannel) {
        Logger.d(TAG, "handleResponse() called with: stargateContext = $stargateContext, commandData = $commandData")
    }

    override fun onResult(context: IStargateCommandContext, data: StargateCommandData, resultType: StargateCallbackType, initiativeInfo: JSONObject?, passivenessInfo: JSONObject?, stargateUuid: String, extra: String) {
        super.onResult(context, data, resultType, initiativeInfo, passivenessInfo, stargateUuid, extra)
    }

    override fun onAppBackground() {

    }

    /**
     * Does nothing if no dialog was shown or it has been collected. Allowing state loss lets the
     * dismiss run after the activity saved its state.
     */
    override fun interruptByOtherCommand() {
        refs?.get()?.dismissAllowingStateLoss()
    }

    /**
     * A weak reference keeps this singleton from holding the fragment, and through it the
     * activity, in memory.
     */
    private var refs: WeakReference<DialogFragment>? = null
}
