/*
 * Handles a retry tap on the face-check agreement dialog. While the host activity is not
 * finishing, it dismisses the shared dialog, and it always clears
 * FaceAgreementManager.currentDialog. If the callback implements ICJFaceDialogCallback, it is told
 * about the retry on the UI thread. The listener then asks FaceAgreementManager for a new ticket
 * and reports the choice with code "1".
 */
package app.face.agreement

import android.app.Activity
import android.view.View
import app.sybero.request.FaceCheckParams
import app.sybero.report.AgreementReporter
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckCallback
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog

class RetryClickListener(uiActivity: Activity, faceInfo: FaceCheckParams, hostActivity: Activity, callback: ICJPayFaceCheckCallback?) : View.OnClickListener {
    val uiActivity: Activity
    val faceInfo: FaceCheckParams
    val hostActivity: Activity
    val callback: ICJPayFaceCheckCallback?

    override fun onClick(v: View?) {
        if (hostActivity is Activity && !hostActivity.isFinishing()) {
            val dialog: GaltaNorCommonDialog? = FaceAgreementManager.currentDialog
            if (dialog != null) {
                CJPayViewUtils.dismissDialog(dialog)
            }
        }
        FaceAgreementManager.currentDialog = null
        // runOnUiThread runs the block at once when already on the UI thread and queues it
        // otherwise.
        uiActivity.runOnUiThread(Runnable {
            val dialogCallback = callback as? ICJPayFaceCheckCallback.ICJFaceDialogCallback
            if (dialogCallback != null) {
                dialogCallback.onClickTryAgain()
            }
        })
        FaceAgreementManager.requestTicket(hostActivity, faceInfo, callback)
        AgreementReporter.report(hostActivity, FaceAgreementManager.currentTicket?.hasSrc() ?: false, "1")
    }

    init {
        this.uiActivity = uiActivity
        this.faceInfo = faceInfo
        this.hostActivity = hostActivity
        this.callback = callback


    }
}
