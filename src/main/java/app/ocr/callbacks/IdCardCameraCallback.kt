/*
 * Connects the ID-card scanner view to the activity. A captured frame is uploaded for the side
 * shown at capture time, with a callback that keeps the bytes and that side. A camera failure
 * sends "1" to the shared OCR callback, shows a toast, reports the error and finishes.
 */
package app.ocr.callbacks

import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.ocr.OCRDevice
import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIDCardActivity
import com.android.ttcjpaysdk.ocr.view.OCRCodeView
import com.quasavex.assistantphone.R

internal class IdCardCameraCallback(private val activity: GaltaNorOCRIDCardActivity, mState: Int) : OCRCodeView.ScanResultCallback {
    override fun onScanResult(bytes: ByteArray) {
        // The side is read once and passed to both the upload and its callback, so this reply
        // stays tied to the side that was captured.
        val side = activity.currentSide
        // When the uploader is null, the frame is dropped and no callback runs.
        activity.uploader?.uploadIdPhoto(side, bytes, IdCardUploadCallback(activity, bytes, side))
    }

    override fun onCameraError() {
        val callback: ICJPayServiceRetCallBack? = OCRDevice.getInstance().callback
        if (callback != null) {
            callback.onResult("1", null)
        }
        ToastUtils2.showToastAt(activity, activity.getString(R.string.cj_pay_camera_error_toast), 0, 17, 0, 0)
        if (activity.presenter != null) {
            CashierUtils.reportOcrError(activity?.presenter!!,activity.logTag, "cameraError", "", activity.getString(R.string.cj_pay_camera_error_toast))
        }
        activity.finish()
    }

}
