/*
 * Wraps an optional click listener for a dialog button. On each click it runs the wrapped listener
 * first, then dismisses the dialog if PayNavigator reports the action type as a close button.
 * After that it acts on the host activity according to the action type.
 */
package app.withdraw.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import app.tracking.GaltaNorCallBackCenter
import pay.ui.dialog.PayNavigator
import galtanor.balance.model.BalanceCache
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.activity.GaltaNorWithdrawActivity

 class DialogActionListener(
    private val listener: View.OnClickListener?,
    private val dialog: GaltaNorCommonDialog?,
    private val actionType: Int,
    private val activity: Activity?,

) : View.OnClickListener {

    override fun onClick(v: View) {
        listener?.onClick(v)
        dialog?.let {
            if (PayNavigator.isCloseButton(actionType)){
                it.dismiss()
            }
        }
        // Navigation stops here when the activity is null or finishing, but the listener call and
        // dismissal above have already run.
        val activity1: Activity = activity?.takeIf { !it.isFinishing } ?: return
        when (actionType) {
            // Types 10, 11, 3 and 4 add nothing beyond the listener call and the possible
            // dismissal.
            10, 11 -> {
            }
            13 -> PayNavigator.openCustomerChat(activity1,
                BalanceCache.sdkConfig)
            1 -> {
                // Type 1 always sets result code 203, while the default branch sets it only when
                // no callback is registered.
                GaltaNorCallBackCenter.getInstance().setResultCode(203)
                activity1.onBackPressed()
            }
            2 -> activity1.startActivity(Intent(activity1,
                GaltaNorWithdrawActivity::class.java))
            3, 4 -> {
            }
            5 -> activity1.onBackPressed()
            6 -> PayNavigator.openSetPassGuide(activity1,
                BalanceCache.sdkConfig, "")
            else -> {
                // no callback registered: report result code 203 before leaving
                if (GaltaNorCallBackCenter.getInstance().callback == null) {
                    GaltaNorCallBackCenter.getInstance().setResultCode(203)
                }
                activity1.onBackPressed()
            }
        }
    }
}
