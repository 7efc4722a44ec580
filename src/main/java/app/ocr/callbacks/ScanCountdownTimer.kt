/*
 * Timeout for bank-card scanning. Ticks do nothing; on finish it stops scanning and resets the
 * request helper. If the activity is still open, it then builds a failure dialog whose left button
 * retries and whose right button exits. The dialog is stored in errorDialog, where both listeners
 * dismiss it, and its impression is tracked.
 */
package app.ocr.callbacks

import android.os.CountDownTimer
import app.util.CJPayViewUtils as GaltaNorViewUtils
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBankCardActivity
import com.quasavex.assistantphone.R

/**
 * 识别超时后停止扫描并弹出识卡失败弹窗
 */
internal class ScanCountdownTimer(private val activity: GaltaNorOCRBankCardActivity, timeout: Long, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        // Scanning stops before the dialog appears, and the left button's resumeScan and timer
        // start undo this.
        if (activity.ocrCodeView != null) {
            activity.ocrCodeView?.stopScan()
        }
        if (activity.requestHelper != null) {
            activity.requestHelper?.reset()
        }
        // When the activity is finishing, no dialog is built and the scan stays stopped.
        if (!activity.isFinishing) {
            val overallError: ErrorLeftClickListener = ErrorLeftClickListener(activity)
            val errorExit: ErrorExitClickListener = ErrorExitClickListener(activity)
            val builder: CommonDialogBuilder = GaltaNorViewUtils.createDialogBuilder(activity)
            builder.setActivity(activity)
            builder.title = activity.getString(R.string.cj_pay_ocr_error_title)
            builder.content = activity.getString(R.string.cj_pay_errormsg)
            builder.leftText = activity.getString(R.string.cj_pay_ocr_error_leftbtn)
            builder.rightText = activity.getString(R.string.cj_pay_ocr_error_rightbtn)
            builder.leftListener = overallError
            builder.rightListener = errorExit
            builder.leftColor = activity.getResources().getColor(R.color.cj_pay_color_new_blue)
            builder.rightColor = activity.getResources().getColor(R.color.cj_pay_color_new_blue)
            builder.singleColor = activity.getResources().getColor(R.color.cj_pay_color_new_blue)
            // With outside taps, cancel and the close button all turned off, the dialog offers
            // only its two buttons, and each of them dismisses errorDialog.
            builder.canceledOnTouchOutside = false
            builder.cancelable = false
            builder.showCloseButton = false
            builder.themeResId = R.style.CJ_Pay_Dialog_With_Layer
            // The dialog is stored on the activity so the button listeners can dismiss it. A null
            // build skips showing it, but the impression below is still tracked.
            activity.errorDialog = GaltaNorViewUtils.buildDialog(builder)
            if (activity.errorDialog != null) {
                GaltaNorViewUtils.showDialog(activity.errorDialog, activity)
            }
            if (activity.presenter != null) {
                activity?.presenter?.trackScanFailPopImp(activity.resultType)
            }
        }
    }

}
