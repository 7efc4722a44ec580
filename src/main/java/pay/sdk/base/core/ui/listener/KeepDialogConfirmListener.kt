package pay.sdk.base.core.ui.listener

import android.view.View
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog

/**
 * The keep dialog's main button: tells its listener the user confirmed.
 */
class KeepDialogConfirmListener(private val dialog: GaltaNorKeepDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.listener?.onConfirm()
    }
}
