/*
 * Reports fingerprint switch outcomes to the fingerprint service's switch callback and carries out
 * lock-tip dialog button actions. Each method looks the service up again on every call, so nothing
 * is cached here.
 */
package app.verify.stats

import android.app.Activity
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintService
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasswordLockTipDialog
import pay.ui.dialog.PayNavigator

object PasswordTracker {
    /**
     * Does nothing when the service or its switch callback is absent. Success passes true, true,
     * the source and 0.
     */
    fun notifySwitchSucceeded(source: String?) {
        val service = GaltaNorServiceManager.getInstance()
            .getIService(ICJPayFingerprintService::class.java)
        if (service != null && service.getSwitchCallback() != null) {
            service.getSwitchCallback().onResult(true, true, source, 0)
        }
    }

    /**
     * Same lookup as notifySwitchSucceeded, but passes false, false, the source and 0.
     */
    fun notifySwitchFailed(source: String?) {
        val service = GaltaNorServiceManager.getInstance()
            .getIService(ICJPayFingerprintService::class.java)
        if (service != null && service.getSwitchCallback() != null) {
            service.getSwitchCallback().onResult(false, false, source, 0)
        }
    }

    /**
     * Acts only on a live activity. It dismisses a showing dialog, then action 6 opens the
     * set-password guide and 13 opens customer chat. Any other action just closes the dialog.
     */
    fun handleLockTipAction(
        activity: Activity?,
        dialog: GaltaNorPasswordLockTipDialog?,
        buttonAction: Int
    ) {
        if (activity != null && !activity.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss()
            }
            when (buttonAction) {
                6 -> {
                    PayNavigator.openSetPassGuide(activity, GaltaNorFingerprintService.hostInfo, "")
                }

                13 -> {
                    PayNavigator.openCustomerChat(activity, GaltaNorFingerprintService.hostInfo)
                }
            }
        }
    }
}
