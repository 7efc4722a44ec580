/*
 * Reacts to the keep dialog events on the password page. It reaches the presenter and its
 * navigator by casting the fragment's callback to PasswordVerifyPresenter.PasswordVerifyCallback.
 * Cancel either sends a failed result to the flow listener or goes back. Shown and cancel both
 * report a click. Keep marks the host as coming from the keep dialog and passes the action type to
 * the presenter. Retain reports a click and then requests verify info again. Without a callback,
 * only onRetain's request still runs.
 */
package app.verify.view

import app.cardsign.PasswordVerifyPresenter
import keepdialog.NoOpActionListener
import app.anim.CashierUtils
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import org.json.JSONObject

class KeepDialogListener(private val fragment: VerifyPasswordFragment) : NoOpActionListener() {
    override fun onCancel(hasDiscount: Boolean, actionType: Int, keepDialogParams: JSONObject) {
        val callback = fragment.callback
        if (callback != null) {
            // Types 1 to 3 leave the page; any other type reports a failed result to the flow
            if (actionType != 1 && actionType != 2 && actionType != 3) {
                val navigator = (callback as PasswordVerifyPresenter.PasswordVerifyCallback).presenter.navigator
                if (navigator != null) {
                    navigator.flowListener?.onResult(false, -1)
                }
            } else if (fragment.activity != null && !fragment.isRequesting) {
                fragment.activity?.onBackPressed()
            }
            // The click is reported after either branch, on every cancel that has a callback.
            CashierUtils.reportKeepDialogClick(
                (callback as PasswordVerifyPresenter.PasswordVerifyCallback).presenter.navigator,
                keepDialogParams
            )
        }
    }

    override fun onShown(hasDiscount: Boolean, actionType: Int, keepDialogParams: JSONObject) {
        val callback = fragment.callback
        if (callback != null) {
            CashierUtils.reportKeepDialogClick(
                (callback as PasswordVerifyPresenter.PasswordVerifyCallback).presenter.navigator,
                keepDialogParams
            )
        }
    }

    override fun onKeep(hasDiscount: Boolean, actionType: Int, keepDialogParams: JSONObject) {
        val callback = fragment.callback
        if (callback != null) {
            val component = (callback as PasswordVerifyPresenter.PasswordVerifyCallback).presenter
            // The flag is set before onKeepDialogAction, so it is already true when the presenter
            // handles the action.
            component.navigator.host.fromKeepDialog = true
            component.onKeepDialogAction(actionType)
            CashierUtils.reportKeepDialogConfirm(component.navigator, keepDialogParams)
        }
    }

    override fun onRetain(actionType: Int, keepDialogParams: JSONObject) {
        val callback = fragment.callback
        if (callback != null) {
            CashierUtils.reportKeepDialogClick(
                (callback as PasswordVerifyPresenter.PasswordVerifyCallback).presenter.navigator,
                keepDialogParams
            )
        }
        // This runs outside the callback check, so it happens even without a callback.
        fragment.requestVerifyInfo("1", "密码页挽留弹窗")
    }
}
