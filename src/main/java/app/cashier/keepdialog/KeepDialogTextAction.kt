/*
 * Text click handler that reports a confirm to the keep dialog's listener, if one is set.
 */
package app.cashier.keepdialog

import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog

class KeepDialogTextAction(private val dialog: GaltaNorKeepDialog) : Function1<TextView, Unit> {
    override fun invoke(p0: TextView) {
        dialog.listener?.onConfirm()
    }
}
