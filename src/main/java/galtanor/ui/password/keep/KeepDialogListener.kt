/*
 * Handles the keep dialog's buttons and logs each tap as a pop-click event with the common
 * merchant and app parameters. Cancel only dismisses the dialog and keeps the user on the page
 * (button_name 1). Close takes the shared exit path (button_name 0).
 */
package galtanor.ui.password.keep

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog
import app.anim.CashierUtils
import app.verify.stats.CashierTracker
import app.tracking.GaltaNorCallBackCenter

class KeepDialogListener(
    private val pageView: FingerprintPasswordView
) : GaltaNorKeepDialog.KeepDialogListener {
    override fun onConfirm() {
    }

    override fun onCancel() {
        pageView.keepDialog?.dismiss()
        val eventMap = hashMapOf(
            "button_name" to 1,
            "is_discount" to 0
        )
        val params = CashierUtils.buildCommonParams(
            CashierTracker.merchantId, CashierTracker.appId)

        eventMap.forEach { key -> params.put(key.key, eventMap[key.key]) }
        GaltaNorCallBackCenter.getInstance().onEvent(
            "wallet_modify_password_keep_pop_click", params)
    }

    override fun onClose() {
        // The exit runs first, so the click event is sent after onBackPressed has already been
        // called.
        FingerprintPasswordView.closeOnBack(pageView)
        val eventMap = hashMapOf(
            "button_name" to 0,
            "is_discount" to 0
        )
        val params = CashierUtils.buildCommonParams(
            CashierTracker.merchantId, CashierTracker.appId)

        eventMap.forEach { key -> params.put(key.key, eventMap[key.key]) }
        GaltaNorCallBackCenter.getInstance().onEvent(
            "wallet_modify_password_keep_pop_click", params)
    }
}
