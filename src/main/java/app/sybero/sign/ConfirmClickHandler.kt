/*
 * Forwards taps on the confirm button to the listener's onConfirmClick with the dialog. It does
 * nothing when the listener is null.
 */
package app.sybero.sign

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.sybero.view.GaltaNorFaceAgreementDialog
class ConfirmClickHandler(private val dialog: GaltaNorFaceAgreementDialog) : (GaltaNorCustomButton) -> Unit {
    override fun invoke(it: GaltaNorCustomButton) {
        dialog.listener?.onConfirmClick(dialog)
    }
}
