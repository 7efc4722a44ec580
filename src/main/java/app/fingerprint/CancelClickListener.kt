/*
 * Handles a tap on the fingerprint dialog's cancel control. It notifies the guide callback and
 * sets the manager's cancelled flag, so later auth errors skip error handling. It then dismisses
 * the dialog if the context is an unfinished Activity and stops verification.
 */
package app.fingerprint

import android.app.Activity
import android.content.Context
import android.view.View
import com.android.ttcjpaysdk.base.service.IFingerprintGuideCallback
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog
import org.json.JSONObject

class CancelClickListener (
        private val manager: FingerprintManager2,
        private val guideCallback: IFingerprintGuideCallback?,
        private val context: Context?,
        private val dialog: GaltaNorFingerprintDialog,
        key: String?, uid: String?, hostInfo: JSONObject?, memberBizOrderNo: String?
): View.OnClickListener {
    override fun onClick(v: View?) {
        // runCatching swallows any exception, so if one step throws, the remaining steps are
        // silently skipped.
        kotlin.runCatching {
            guideCallback?.onFingerprintDialogCancelClickEvent()
            manager.cancelled = true
            manager.runIfNotFinishing(if(context is Activity) context else null) {
                dialog.dismiss()
            }
            manager.fingerprintService?.cancelFingerprintVerify()
        }
    }
}
