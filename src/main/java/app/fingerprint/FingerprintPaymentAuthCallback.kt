/*
 * Authentication callback that shares state with a FingerprintManager2: it reads the manager's
 * cancelled flag and writes dismissed and failureCount. An error, or the third failure, stops
 * verification and dismisses the dialog directly. An earlier failure hands a FingerprintRetryState
 * to runIfNotFinishing while the dialog is showing. Success dismisses the dialog and calls
 * enableFingerprintWithoutPwdInPaymentManager with the stored key and order number. Outcomes go
 * only to the guide callback; no toasts are shown here.
 */
package app.fingerprint

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintAuthCallback
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintEnableCallback
import com.android.ttcjpaysdk.base.service.IFingerprintGuideCallback
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import app.anim.ToastUtils2
import org.json.JSONObject
import javax.crypto.Cipher

class FingerprintPaymentAuthCallback(
        private val manager: FingerprintManager2,
        private val context: Context,
        private val dialog: GaltaNorFingerprintDialog,
        private val key: String?,
        private val uid: String?,
        private val hostInfo: JSONObject?,
        private val memberBizOrderNo: String?,
        private val guideCallback: IFingerprintGuideCallback?
): ICJPayFingerprintAuthCallback {

    override fun onAuthError() {
        val activity = context as Activity
        // A cancel tap has already dismissed the dialog, so this path runs only for uncancelled
        // errors; setting dismissed also keeps a pending ShowDialogRunnable from showing the
        // dialog.
        if (!manager.cancelled) {
            manager.dismissed = true
            manager.fingerprintService?.cancelFingerprintVerify()
            CJPayViewUtils.dismissDialog(dialog)
            guideCallback?.onHandleVerifyFingerprintErrorEvent()
        }
        guideCallback?.onAuthErrorEvent()
    }

    override fun onAuthFailed() {
        val activity = context as Activity
        manager.failureCount += 1
        // At count 3 the flow ends without setting maxAttemptsReached; counts 1 and 2 fall through
        // to the retry branch.
        if (manager.failureCount >= 3) {
            manager.fingerprintService?.cancelFingerprintVerify()
            CJPayViewUtils.dismissDialog(dialog)
            guideCallback?.onHandleVerifyFingerprintErrorEvent()
        } else if (dialog?.run {
                    dialog.isShowing
                }!!) {
            manager.runIfNotFinishing(activity, FingerprintRetryState(manager, dialog, activity))
        }
        guideCallback?.onAuthFailedEvent()
    }

    override fun onAuthSucceeded(cipher: Cipher) {
        val activity = context as Activity
        manager.runIfNotFinishing(activity) {
            guideCallback?.onAuthSucceededEvent()
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            val enableCallback = object : ICJPayFingerprintEnableCallback {
                override fun onEnableFailed(errorMessage: String?, errorCode: String?, result: JSONObject?) {
                    var message = errorMessage
                    // An empty or null service message is replaced by the network-error string
                    // when offline, or else by the generic failure string; the chosen text goes to
                    // the callback rather than to a toast.
                    if (TextUtils.isEmpty(message)) {
                        if (!ToastUtils2.isNetworkAvailable(activity.applicationContext)) {
                            message = activity.applicationContext?.resources?.getString(R.string.cj_pay_network_error)
                        } else {
                            message = activity.applicationContext?.resources?.getString(R.string.cj_pay_fingerprint_enable_failed_new)
                        }
                    }
                    guideCallback?.onEnableFailedEvent(message)
                }

                override fun onEnableSucceeded() {
                    guideCallback?.onEnableSucceededEvent()
                }
            }
            // Passes key and memberBizOrderNo where the manager's own flow passes processInfo and
            // tradeNo.
            manager.fingerprintService?.enableFingerprintWithoutPwdInPaymentManager(cipher, key, uid, hostInfo, memberBizOrderNo, enableCallback)
        }
    }

}
