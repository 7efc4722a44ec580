/*
 * Connects the bank-card scanner view to the activity. Each captured frame goes to upload with the
 * album flag false. A camera failure hides loading, shows a toast, reports the same message as an
 * error, and closes the activity.
 */
package app.ocr.callbacks

import app.anim.ToastUtils2
import app.anim.CashierUtils
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBankCardActivity
import com.quasavex.assistantphone.R
import com.android.ttcjpaysdk.ocr.view.OCRCodeView

class CameraCallback(private val activity: GaltaNorOCRBankCardActivity) : OCRCodeView.ScanResultCallback {
    override fun onScanResult(bytes: ByteArray) {
        activity.uploadCardImage(bytes, false)
    }

    override fun onCameraError() {
        activity.showLoading(false)
        ToastUtils2.showToastAt(activity, activity.getString(R.string.cj_pay_camera_error_toast), 0, 17, 0, 0)
        if (activity.presenter != null) {
            activity?.presenter?.let {
                CashierUtils.reportOcrError(it,activity.logTag, "cameraError", "", activity.getString(R.string.cj_pay_camera_error_toast))
            }
        }
        activity.finish()
    }
}
