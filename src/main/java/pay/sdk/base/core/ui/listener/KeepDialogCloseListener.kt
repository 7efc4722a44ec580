package pay.sdk.base.core.ui.listener

import android.view.View
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog

/**
 * The keep dialog's close icon: tells its listener the dialog was closed.
 */
class KeepDialogCloseListener(private val dialog: GaltaNorKeepDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.listener?.onClose()
    }
}
