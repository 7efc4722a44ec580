/*
 * When invoked, shows a red try-again tip in the fingerprint dialog. It then posts a follow-up
 * runnable, given this object, on the manager's main handler one second later.
 */
package app.fingerprint

import android.app.Activity
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog
import com.quasavex.assistantphone.R

class FingerprintRetryState(
    val fingerprintManager: FingerprintManager2,
    val fingerprintDialog: GaltaNorFingerprintDialog,
    val activity: Activity
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        fingerprintDialog.setTipsText(
            activity.getString(R.string.cj_pay_fingerprint_try_again),
            activity.resources.getColor(R.color.cj_pay_color_red)
        )

        fingerprintManager.mainHandler.postDelayed(
            VerifyTipsRunnable(this),
            1000L
        )
    }
}
