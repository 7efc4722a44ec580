/*
 * Close-icon click handler that reports a close to the keep dialog's listener, if one is set.
 */
package app.cashier.keepdialog

import android.widget.ImageView
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog

class KeepDialogCloseAction(private val dialog: GaltaNorKeepDialog) : Function1<ImageView, Unit> {
    override fun invoke(p0: ImageView) {
        dialog.listener?.onClose()
    }
}
