/*
 * Answers commands 701 and 702 that arrive through an observed MrcAction stream and ignores all
 * others. Each answer goes over LanServer as JSON, carrying the same command number and type
 * "phone_android". For 702 it also runs CompatChecker on the incoming name and data, and may show
 * an update dialog through the shared MainVM. The firstConnect flag makes sure
 * "mrc_connect_result" is posted once per observer instance, whichever of the two commands arrives
 * first.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.lifecycle.Observer
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.lanserver.data.MrcAction
import com.quasavex.mrc.business.ui.dialog.ConfirmDialog
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.business.utils.CompatChecker
import com.quasavex.mrc.business.utils.EventPoster
import app.data.json.ApiClient
import app.helper.util.common.FeatureFlags
import app.lanserver.net.LanServer
import connect.calibration.ExitConfirmDialog
import org.json.JSONObject

internal class LanServerObserver(
    private val vm: MainVM
) : Observer<MrcAction> {

    /**
     * Kept per instance, so a newly created observer posts the connect event again.
     */
    private var firstConnect = true

    override fun onChanged(action: MrcAction) {
        when (action.command) {
            701 -> {
                // The reply's data is the app's version name.
                LanServer.getInstance().sendText(
                    ApiClient.toJson(
                        MrcAction(
                            701,
                            type = "phone_android",
                            data = FeatureFlags.getVersionName()
                        )
                    )
                )
                if (firstConnect) {
                    firstConnect = false
                    EventPoster.postEvent("mrc_connect_result", null as JSONObject?)
                }
            }
            702 -> {
                LanServer.getInstance().sendText(
                    ApiClient.toJson(
                        MrcAction(
                            702,
                            type = "phone_android",
                            data = "1"
                        )
                    )
                )
                // A result of 0 shows no dialog, 2 picks the phone update text, and any other
                // nonzero value picks the VR update text.
                val compatResult = CompatChecker.check(action.name, action.data)
                // Inside run, this is the view model, so ExitConfirmDialog gets MainVM as its
                // first argument.
                vm.run {
                    if (compatResult != 0) {
                        val content = if (compatResult == 2)
                            CommonUtils.getResString(R.string.update_phone_tips)
                        else
                            CommonUtils.getResString(R.string.update_vr_tips)
                        val dialog = ExitConfirmDialog(
                            this,
                            content,
                            CommonUtils.getResString(R.string.alert_title_appupdate),
                            CommonUtils.getResString(R.string.firsttime_Phoneplace_tips_button)
                        )
                        // Overwrites vm.confirmDialog with the new dialog. Reading mainActivity
                        // resolves the lazy activity reference.
                        confirmDialog = ConfirmDialog(dialog).also { it.show(mainActivity) }
                    }
                }
                // Checked only after the reply is sent and any dialog is shown.
                if (firstConnect) {
                    firstConnect = false
                    EventPoster.postEvent("mrc_connect_result", null as JSONObject?)
                }
            }
        }
    }
}
