/*
 * Responds to the same-Wi-Fi check callbacks for the main activity. A loading dialog is shown or
 * removed while the check runs, and a negative result shows a confirm dialog and posts an event.
 * Both dialogs are kept in fields so that the tip's button callbacks and later calls can dismiss
 * them.
 */
package preview.dialog

import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.bean.TipConfirm
import com.quasavex.mrc.business.ui.activity.MrcMainActivity
import com.quasavex.mrc.business.ui.dialog.ConfirmDialog
import com.quasavex.mrc.business.ui.dialog.LoadingDialog
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.business.utils.IpV4Utils
import org.json.JSONObject

class SameWifiDialogHandler(private val activity: MrcMainActivity) : IpV4Utils.ISameWifiCheckCallback {
    /**
     * Created lazily on first show and set to null on hide, so each hide-then-show cycle builds a
     * new dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    private var confirmDialog: ConfirmDialog? = null
    override fun onSameWifi(sameNetWork: Boolean) {
        if (!sameNetWork) {
            val title = CommonUtils.getResString(R.string.title_same_wifi_tips)
            val message = CommonUtils.getResString(R.string.network_toast)
            val positive = ""
            val negative = CommonUtils.getResString(R.string.firsttime_Phoneplace_tips_button)
            val tip = object : TipConfirm(title, message, positive, negative) {
                override fun onNegative() {
                    confirmDialog?.dismissAllowingStateLoss()
                }

                // Unlike the negative button, which only closes the dialog, the positive button
                // also finishes the activity.
                override fun onPositive() {
                    confirmDialog?.dismissAllowingStateLoss()
                    activity.finish()
                }
            }
            confirmDialog = ConfirmDialog(tip).apply { show(this@SameWifiDialogHandler.activity) }
            EventPoster.postEvent("show_mrc_same_wifi_toast", null as JSONObject?)
        }
    }

    override fun showDialog(show: Boolean) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog()
            }
            // A dialog that is already resumed is not shown a second time.
            if (loadingDialog?.isResumed == true) {
                return
            }
            loadingDialog?.show(activity)
        } else {
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = null
        }
    }
}
