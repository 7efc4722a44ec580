/*
 * Handles a cancel tap on the face-check agreement dialog. While the activity is not finishing, it
 * dismisses the dialog held in FaceAgreementManager.currentDialog. It then clears that shared
 * reference, posts FlagEvent(true) and reports the choice with code "0".
 */
package app.face.agreement

import android.app.Activity
import android.view.View
import app.eventbus.EventBus
import app.sybero.request.FaceCheckParams
import app.sybero.report.AgreementReporter
import app.pay.event.FlagEvent
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckCallback
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog

class CancelClickListener(hostActivity: Activity, showFaceCheckAgreement: FaceCheckParams, activity: Activity, callback: ICJPayFaceCheckCallback?) : View.OnClickListener {
    val activity: Activity
    val callback: ICJPayFaceCheckCallback?

    override fun onClick(v: View?) {
        if (activity is Activity && !activity.isFinishing()) {
            val dialog: GaltaNorCommonDialog? = FaceAgreementManager.currentDialog
            if (dialog != null) {
                CJPayViewUtils.dismissDialog(dialog)
            }
        }
        // Cleared even when the activity is finishing, so no later caller sees a stale dialog.
        FaceAgreementManager.currentDialog = null
        EventBus.post(FlagEvent(true))
        AgreementReporter.report(activity, FaceAgreementManager.currentTicket?.hasSrc() ?: false, "0")
    }

    init {
        this.activity = activity
        this.callback = callback

    }
}
