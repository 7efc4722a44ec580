/*
 * Handles clicks on a GaltaNorCommonDialog button by running an optional ActionCallback and
 * dismissing the dialog for close-button action types. It then acts on the action type only when
 * an activity was supplied. Types 1 and 3 and any unlisted type record a result code and copy the
 * callback info from the singleton's current pay result before pressing back.
 */
package app.cashdesk.ui

import android.app.Activity
import android.view.View
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import pay.ui.dialog.PayNavigator
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog

class DialogClickListener(
    private val callback: ActionCallback?,
    private val actionType: Int,
    private val dialog: GaltaNorCommonDialog?,
    private val activity: Activity?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 调用原始回调
        callback?.onAction()

        // 如果是关闭按钮，关闭对话框
        if (PayNavigator.isCloseButton(actionType)) {
            dialog?.dismiss()
        }

        // 处理不同类型的按钮操作
        activity?.let {
            // With a null activity, the callback and the dismissal still happen, but no branch
            // below runs.
            when (actionType) {
                1 -> {
                    GaltaNorCallBackCenter.getInstance().setResultCode(104)
                    // Callback info is read from the same singleton's payResult; when payResult is
                    // null, null is passed to setCallBackInfo.
                    GaltaNorCallBackCenter.getInstance()
                        .setCallBackInfo(GaltaNorCallBackCenter.getInstance().payResult?.callBackInfo)
                    activity.onBackPressed()
                }

                2 -> {
                    activity.onBackPressed()
                }

                3 -> {
                    GaltaNorCallBackCenter.getInstance().setResultCode(113)
                    GaltaNorCallBackCenter.getInstance()
                        .setCallBackInfo(GaltaNorCallBackCenter.getInstance().payResult?.callBackInfo)
                    activity.onBackPressed()
                }

                // Types 4 and 6 only get the callback and any dismissal done above.
                4, 6 -> {
                    // 什么都不做
                }

                13 -> {
                    // A newly constructed HostInfo is passed here, not the host info from
                    // ShareData.
                    PayNavigator.openCustomerChat(activity, HostInfo())
                }

                5 -> {
                    activity.onBackPressed()
                }

                else -> {
                    // 默认处理
                    GaltaNorCallBackCenter.getInstance().setResultCode(104)
                    GaltaNorCallBackCenter.getInstance()
                        .setCallBackInfo(GaltaNorCallBackCenter.getInstance().payResult?.callBackInfo)
                    activity.onBackPressed()
                }
            }
        }
    }
}
