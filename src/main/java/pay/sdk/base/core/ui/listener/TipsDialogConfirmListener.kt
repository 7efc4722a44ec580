package pay.sdk.base.core.ui.listener

import android.view.View
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorTipsDialog
import app.util.CJPayViewUtils

/**
 * The tips dialog's only button: closes the dialog.
 */
class TipsDialogConfirmListener(private val dialog: GaltaNorTipsDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        CJPayViewUtils.dismissDialog(dialog)
    }
}
