/*
 * Right button of the failed-scan dialog, with the same steps as ErrorExitClickListener: it
 * dismisses the dialog, finishes the activity, reports a cancel result and tracks the right-button
 * label.
 */
package app.ocr.callbacks

import android.view.View
import app.util.CJPayViewUtils as GaltaNorViewUtils
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBankCardActivity
import com.quasavex.assistantphone.R

/**
 * 识卡失败的弹窗点击监听，使用右按钮退出
 */
internal class ErrorRightClickListener(private val activity: GaltaNorOCRBankCardActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.errorDialog != null) {
            GaltaNorViewUtils.dismissDialog(activity.errorDialog)
        }
        // finish only schedules the close, so the steps below still run against the activity.
        activity.finish()
        GaltaNorOCRBankCardActivity.reportCancelResult(activity)
        if (activity.presenter != null) {
            activity?.presenter?.let {
                val tempStr = activity.getString(R.string.cj_pay_ocr_error_rightbtn)
                it.trackScanFailPopClick(tempStr, activity.resultType)
            }
        }
    }
}
