/*
 * While the retry state's activity is not finishing, resets the dialog's tips to the verify-tips
 * string, in the same color showFingerprintDialog uses for custom tips.
 */
package app.fingerprint

import com.quasavex.assistantphone.R

class VerifyTipsRunnable (private val retryState: FingerprintRetryState): Runnable {

    override fun run() {
        retryState.fingerprintManager.runIfNotFinishing(retryState.activity) {
            val dialog = retryState.fingerprintDialog
            val tips = retryState.activity.getString(R.string.cj_pay_fingerprint_verify_tips)
            val color = retryState.activity.getResources().getColor(R.color.cj_pay_color_black_34)
            dialog.setTipsText(tips, color)
        }
    }

}
