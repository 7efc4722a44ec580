/*
 * Retry button of the ID-card retry dialog: it dismisses the dialog, resumes scanning on the
 * existing view and restarts the countdown timer. Each step is skipped when its object is null.
 */
package app.ocr.callbacks

import android.view.View
import app.util.CJPayViewUtils as GaltaNorViewUtils
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIDCardActivity

internal class CameraRetryClickListener(private val activity: GaltaNorOCRIDCardActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.retryDialog != null) {
            GaltaNorViewUtils.dismissDialog(activity.retryDialog)
        }
        if (activity.ocrCodeView != null) {
            activity.ocrCodeView?.resumeScan()
        }
        if (activity.countDownTimer != null) {
            activity.countDownTimer?.start()
        }
    }
}
