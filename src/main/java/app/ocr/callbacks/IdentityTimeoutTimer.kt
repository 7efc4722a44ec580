/*
 * Countdown that fires when OCR recognition takes too long; it ignores ticks. On finish it stops
 * the camera scan and cancels the pending OCR request. Unless the activity is finishing, it then
 * shows an error dialog. The left button resumes scanning and restarts the activity's timer
 * through RescanClickListener, and the right button exits through ExitClickListener. The dialog is
 * stored in loadingDialog so both listeners can dismiss it.
 */
package app.ocr.callbacks

import android.os.CountDownTimer

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils as GaltaNorViewUtils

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

    override fun onFinish() {
        activity.ocrCodeView?.let {
            it.stopScan()
        }

        activity.ocrHelper?.cancel()

        // Checked only after scan and request are stopped, so that work halts even when no dialog
        // is shown on a closing activity.
        if (activity.isFinishing) return

        val rescanListener = RescanClickListener(activity)
        val cancelListener = ExitClickListener(activity)

        val builder = GaltaNorViewUtils.createDialogBuilder(activity).apply {
            setActivity(activity)
            title = activity.getString(R.string.cj_pay_ocr_id_card_error_title)
            content = activity.getString(R.string.cj_pay_errormsg)
            leftText = activity.getString(R.string.cj_pay_ocr_error_leftbtn)
            rightText = activity.getString(R.string.cj_pay_ocr_error_rightbtn)
            leftListener = rescanListener
            rightListener = cancelListener
            leftColor = activity.resources.getColor(R.color.cj_pay_color_new_blue)
            rightColor = activity.resources.getColor(R.color.cj_pay_color_new_blue)
            singleColor = activity.resources.getColor(R.color.cj_pay_color_new_blue)
            // Back press and outside touches cannot close it, so the user must choose rescan or
            // exit.
            cancelable = false
            canceledOnTouchOutside = false
            showCloseButton = false
            themeResId = R.style.CJ_Pay_Dialog_With_Layer
        }

        activity.loadingDialog = GaltaNorViewUtils.buildDialog(builder)
        activity.loadingDialog?.let {
            GaltaNorViewUtils.showDialog(it, activity)
        }
    }

    override fun onTick(millisUntilFinished: Long) {}
}
