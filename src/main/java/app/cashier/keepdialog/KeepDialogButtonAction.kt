/*
 * Button click handler that reports a cancel to the keep dialog's listener, and does nothing if no
 * listener is set.
 */
package app.cashier.keepdialog

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog

class KeepDialogButtonAction(private val dialog: GaltaNorKeepDialog) : Function1<GaltaNorCustomButton, Unit> {
    override fun invoke(p0: GaltaNorCustomButton) {
        dialog.listener?.onCancel()
    }
}
