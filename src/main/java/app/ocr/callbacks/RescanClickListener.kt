/*
 * Recovers from a timeout: dismisses the error dialog, restarts the camera scan, then restarts the
 * activity's countdown so another timeout can fire.
 */
package app.ocr.callbacks

import android.view.View

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity
import app.util.CJPayViewUtils as GaltaNorViewUtils

class RescanClickListener(
    val activity: GaltaNorOCRIdentityActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.loadingDialog?.let { GaltaNorViewUtils.dismissDialog(it) }
        activity.ocrCodeView?.startScan()
        activity.countDownTimer?.start()
    }
}
