package app.ocr.callbacks

import android.os.CountDownTimer

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity
import com.quasavex.assistantphone.R
import app.helper.GaltaNorViewUtils

/**
 * OCR 识别超时 CountDownTimer
 */
class IdentityTimeoutTimer(
    val activity: GaltaNorOCRIdentityActivity,
    // passed by the caller, not used by the timer
    timeoutMillis: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Scanning and the pending upload are stopped before the finishing check, so they end even
     * during teardown.
     */
    override fun onFinish() {
        activity.ocrCodeView?.let {
            it.stopScan()
        }

        activity.uploader?.cancel()

        // No dialog is shown on an activity that is already finishing.
        if (activity.isFinishing) return

        val rescanListener = RescanClickListener(activity)
        val cancelListener = ExitClickListener(activity)

        val builder = GaltaNorViewUtils.createDialogBuilder(activity).apply {
            attach(activity)
            title = activity.getString(R.string.cj_pay_ocr_id_card_error_title)
            message = activity.getString(R.string.cj_pay_errormsg)
            leftButtonText = activity.getString(R.string.cj_pay_ocr_error_leftbtn)
            rightButtonText = activity.getString(R.string.cj_pay_ocr_error_rightbtn)
            leftClickListener = rescanListener
            rightClickListener = cancelListener
            leftButtonColor = activity.resources.getColor(R.color.cj_pay_color_new_blue)
            rightButtonColor = activity.resources.getColor(R.color.cj_pay_color_new_blue)
            textColor = activity.resources.getColor(R.color.cj_pay_color_new_blue)
            // Neither back nor an outside tap closes the dialog, so the user must choose rescan or
            // exit.
            cancelable = false
            canceledOnTouchOutside = false
            showCloseIcon = false
            styleRes = R.style.CJ_Pay_Dialog_With_Layer
        }

        // Stored on the activity so the rescan and exit listeners can dismiss it.
        activity.retryDialog = GaltaNorViewUtils.createDialog(builder)
        activity.retryDialog?.let {
            GaltaNorViewUtils.showDialog(it, activity)
        }
    }

    override fun onTick(millisUntilFinished: Long) {}
}
