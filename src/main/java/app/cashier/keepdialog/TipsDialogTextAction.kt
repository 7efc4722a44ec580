/*
 * Text click handler that dismisses the tips dialog through CJPayViewUtils rather than notifying
 * any listener.
 */
package app.cashier.keepdialog

import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorTipsDialog
import app.util.CJPayViewUtils

class TipsDialogTextAction(private val dialog: GaltaNorTipsDialog) : Function1<TextView, Unit> {
    override fun invoke(p0: TextView) {
        CJPayViewUtils.dismissDialog(dialog)
    }
}
