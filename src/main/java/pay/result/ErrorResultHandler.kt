/*
 * Default handler for codes without a dedicated handler. When button_status is "1", it notifies
 * cancellation and shows a toast or a dialog whose buttons decide the finish. Otherwise it may
 * toast and report the error, then finishes the page as a failure.
 */
package pay.result

import android.app.Activity
import android.text.TextUtils
import android.view.View
import app.anim.AsyncExecutors
import app.anim.ToastUtils2
import app.cashier.model2.RenlaTixCardList
import app.util.text.TextHelper
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.quasavex.assistantphone.R
import org.json.JSONObject

/**
 * 错误结果处理器 - 默认分支
 */
class ErrorResultHandler(activity: Activity?) : BasePayResultHandler(activity) {

    override fun handleResult(bean: RenlaTixCardList, payParams: JSONObject?) {
        // 检查按钮状态
        val buttonStatus = bean.button_info.button_status
        // In this branch the handler never finishes the page itself; only a dialog button click
        // other than action 13 does.
        if (buttonStatus == "1") {
            notifyPayCancelled()

            if (activity != null && !activity.isFinishing) {
                val button_info = bean.button_info
                // Button type "4" shows page_desc as a toast, skipped when that text is empty, and
                // no dialog.
                if ("4" == button_info.button_type) {
                    if (!TextUtils.isEmpty(button_info.page_desc)) {
                        ToastUtils2.showToast(activity, button_info.page_desc)
                    }
                } else {
                    val baseActivity = activity as BaseActivity
                    // All three buttons share one dismiss listener and differ only in their action
                    // code.
                    val dismissListener = DismissDialogListener(baseActivity)
                    val dialogBuilder = CJPayViewUtils.createDialogBuilder(baseActivity)
                    dialogBuilder.leftListener = createButtonListener(button_info.left_button_action, baseActivity.mCommonDialog, baseActivity, dismissListener)
                    dialogBuilder.rightListener = createButtonListener(button_info.right_button_action, baseActivity.mCommonDialog, baseActivity, dismissListener)
                    dialogBuilder.singleListener = createButtonListener(button_info.action, baseActivity.mCommonDialog, baseActivity, dismissListener)
                    dialogBuilder.width = 300
                    dialogBuilder.setButtonInfo(button_info)
                    baseActivity.showCommonDialog(dialogBuilder)
                }
            }
        } else {
            // A combined-payment CD005002 finishes at once with no toast or report.
            if ("combinepay" == bean.pay_type && "CD005002" == bean.code) {
                finishWithCheckList(this, false, true, bean.payParams)
                return
            }

            val hintInfo = bean.hint_info
            // The toast and report are skipped for CD005008, CD005027 and CD005028, and for
            // CD005002 whose hint_info has a non-empty msg. Example: CD005002 with an empty hint
            // msg still gets the toast.
            if ((!TextUtils.equals(bean.code, "CD005002") || hintInfo == null || TextUtils.isEmpty(hintInfo.msg)) && !TextUtils.equals(bean.code, "CD005008") && !TextUtils.equals(bean.code, "CD005028") && !TextUtils.equals(bean.code, "CD005027")) {
                activity?.let { act ->
                    ToastUtils2.showToast(act, if (TextUtils.isEmpty(bean.msg)) act.getString(R.string.cj_pay_failed) else bean.msg)
                    val code: String = bean.code
                    val msg: String = bean.msg
                    AsyncExecutors.executor.execute(TextHelper.newErrorReportTask("bytepay.cashdesk.pay_new_card", code, msg, "", "runnable"))
                }
            }
            finishWithCheckList(this, false, true, bean.payParams)
        }
    }

    /**
     * Returns null when the activity is null or finishing; otherwise returns a
     * DialogButtonClickListener bound to this handler.
     */
    fun createButtonListener(action: Int, dialog: GaltaNorCommonDialog?, activity: Activity?, listener: View.OnClickListener?): View.OnClickListener? {
        return if (activity != null && !activity.isFinishing) {
            DialogButtonClickListener(this, listener, action, dialog, activity)
        } else {
            null
        }
    }
}
