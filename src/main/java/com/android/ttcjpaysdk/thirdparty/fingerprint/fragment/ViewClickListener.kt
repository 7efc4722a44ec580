package com.android.ttcjpaysdk.thirdparty.fingerprint.fragment

import android.widget.TextView
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintService
import galtanor.ui.password.keep.FingerprintPasswordView
import pay.ui.dialog.PayNavigator

/**
 * Clicks of the open-fingerprint password page's text buttons: 0 verifies by face instead, 1 opens
 * the set-password guide.
 */
class ViewClickListener(private val type: Int, private val owner: FingerprintPasswordView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        if (type == 0) {
            owner.callback?.onConfirm()
        } else {
            PayNavigator.openSetPassGuide(view.context, GaltaNorFingerprintService.hostInfo, "")
        }
    }
}
