package pay.sdk.base.core.ui.listener

import android.view.View
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog

/**
 * The keep dialog's other-verify link: tells its listener the user picked the other way.
 */
class KeepDialogAnotherVerifyListener(private val dialog: GaltaNorKeepDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.listener?.onCancel()
    }
}
