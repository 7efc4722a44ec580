/*
 * Receives scan-view events for the identity activity: a camera failure ends the flow, while each
 * captured frame is sent for OCR upload.
 */
package app.ocr.callbacks

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity
import com.android.ttcjpaysdk.ocr.view.OCRCodeView
import com.quasavex.assistantphone.R
import app.ocr.OCRDevice
import app.anim.CashierUtils
import app.anim.ToastUtils2

class OcrResultListener(
    val activity: GaltaNorOCRIdentityActivity
) : OCRCodeView.OnScanResultListener {

    /**
     * 相机启动错误回调
     */
    override fun onCameraError() {
        activity.showLoading(false)

        // The failure result, status "1" with empty fields, goes to the waiting callback before
        // the toast and before the activity finishes.
        OCRDevice.getInstance().callback?.onResult(CashierUtils.buildIdCardJson("1", "", "", 0), null)

        val toastMsg = activity.getString(R.string.cj_pay_camera_error_toast)
        ToastUtils2.showGravityToast(activity, toastMsg, 0, 17, 0, 0)

        activity.presenter?.let {
            CashierUtils.reportOcrEvent(it, activity.TAG, "cameraError", "", toastMsg)
        }

        activity.finish()
    }

    /**
     * 相机捕获图片回调
     */
    override fun onScanResult(imageBytes: ByteArray) {
        // The side is read at callback time, and false marks a camera capture, in contrast to the
        // true that AlbumPicRunnable passes.
        val tag = activity.lastSide
        activity.ocrHelper?.uploadIdPhoto(tag, imageBytes, OcrUploadCallback(activity, imageBytes, tag, false))
    }
}
