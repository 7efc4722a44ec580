/*
 * Retry button of the failed-scan dialog, set as the left listener by the timeout timer. It
 * dismisses the dialog, resumes scanning and tracks the left-button label with the result type.
 */
package app.ocr.callbacks

import android.view.View
import app.util.CJPayViewUtils as GaltaNorViewUtils
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBankCardActivity
import com.quasavex.assistantphone.R

/**
 * 识卡失败的弹窗点击监听，使用左按钮重新识别
 */
internal class ErrorLeftClickListener(private val activity: GaltaNorOCRBankCardActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.errorDialog != null) {
            GaltaNorViewUtils.dismissDialog(activity.errorDialog)
        }
        if (activity.ocrCodeView != null) {
            activity.ocrCodeView?.resumeScan()
        }
        // Restarting the countdown means a new timeout dialog can appear if this retry also fails
        // to recognise a card.
        if (activity.countDownTimer != null) {
            activity.countDownTimer?.start()
        }
        if (activity.presenter != null) {
            activity?.presenter?.let {
                val tempStr = activity.getString(R.string.cj_pay_ocr_error_leftbtn)
                it.trackScanFailPopClick(tempStr, activity.resultType)
            }
        }
    }
}
