/*
 * Click handler for buttons on the dialog built by ErrorResultHandler. It runs the wrapped
 * listener, closes the dialog for close-type actions, then acts on the numeric action code.
 */
package pay.result

import android.app.Activity
import android.view.View
import app.pay.bindcard.ui.RenlatixContext
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import pay.ui.dialog.PayNavigator

/**
 * 对话框按钮点击监听器
 */
class DialogButtonClickListener(
    @JvmField val handler: ErrorResultHandler,
    @JvmField val listener: View.OnClickListener?,
    @JvmField val action: Int,
    @JvmField val dialog: GaltaNorCommonDialog?,
    @JvmField val activity: Activity?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The wrapped listener runs first; ErrorResultHandler passes one that dismisses the
        // activity's common dialog.
        listener?.onClick(view)

        if (PayNavigator.isCloseButton(action)) {
            dialog?.dismiss()
        }

        activity?.let { act ->
            when (action) {
                1, 2 -> {
                    BasePayResultHandler.finishWithCheckList(handler, false)
                }
                3 -> {
                    GaltaNorCallBackCenter.getInstance().notifyStatus(113)
                    BasePayResultHandler.finishWithCheckList(handler, false)
                }
                4, 5 -> {
                    BasePayResultHandler.finishWithCheckList(handler, false)
                }
                // Action 13 opens customer chat with the current or a default host info and leaves
                // the page open. Every other action finishes the page as a failure.
                13 -> {
                    val hostInfo = RenlatixContext.hostInfo ?: HostInfo()
                    PayNavigator.openCustomerChat(act, hostInfo)
                }
                else -> {
                    val callbackCenter = GaltaNorCallBackCenter.getInstance()
                    // For unlisted actions, status 104 is sent only when the callback center has
                    // no callback.
                    if (callbackCenter.callback == null) {
                        GaltaNorCallBackCenter.getInstance().notifyStatus(104)
                    }
                    BasePayResultHandler.finishWithCheckList(handler, false)
                }
            }
        }
    }
}
