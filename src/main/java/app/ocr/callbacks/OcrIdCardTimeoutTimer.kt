/*
 * Timeout countdown for the ID-card capture screen, ignoring ticks. On finish it stops scanning
 * and cancels the uploader. If the activity is still alive, it shows a single-button retry dialog
 * titled for the side being captured and records a timed-out upload in tracking.
 */
package app.ocr.callbacks

import android.os.CountDownTimer

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIDCardActivity
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils as GaltaNorViewUtils

/**
 * OCR 识别超时 CountDownTimer
 */
class OcrIdCardTimeoutTimer(
    val activity: GaltaNorOCRIDCardActivity,
    // passed by the caller, not used by the timer
    timeoutMillis: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        activity.ocrCodeView?.let {
            it.stopScan()
        }

        activity.uploader?.cancel()

        if (activity.isFinishing) return

        // Only an exact match with frontSide gives the front title; any other side, including
        // backSide, gets the back title.
        val isFrontSide = activity.currentSide == activity.frontSide

        val listener = CameraRetryClickListener(activity)
        val dialogTitle = if (isFrontSide) R.string.cj_pay_ocr_id_card_front_error_title
                          else R.string.cj_pay_ocr_id_card_back_error_title

        val builder = GaltaNorViewUtils.createDialogBuilder(activity).apply {
            setActivity(activity)
            title = activity.getString(dialogTitle)
            singleText = activity.getString(R.string.cj_pay_ocr_know)
            singleListener = listener
            singleColor = activity.resources.getColor(R.color.cj_pay_color_black_161823)
            showCloseButton = true
            themeResId = R.style.CJ_Pay_Dialog_With_Layer
        }

        // Kept in retryDialog, separate from the loadingDialog used by the identity screen's
        // timer.
        activity.retryDialog = GaltaNorViewUtils.buildDialog(builder)
        activity.retryDialog?.let {
            GaltaNorViewUtils.showDialog(it, activity)
        }

        // Unlike the title, the tracking label is empty when currentSide matches neither side.
        val side = when {
            activity.currentSide == activity.frontSide -> "front"
            activity.currentSide == activity.backSide -> "back"
            else -> ""
        }

        activity.presenter?.trackVerificationUpload(side, "0", "超时")
    }

    override fun onTick(millisUntilFinished: Long) {}
}
