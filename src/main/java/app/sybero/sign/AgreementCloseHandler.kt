/*
 * Forwards taps on the dialog's close image to its listener's onCloseClick, passing the dialog. It
 * does nothing when no listener is set.
 */
package app.sybero.sign

import android.widget.ImageView
import com.android.ttcjpaysdk.sybero.view.GaltaNorFaceAgreementDialog
class AgreementCloseHandler(private val dialog: GaltaNorFaceAgreementDialog) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        dialog.listener?.onCloseClick(dialog)
    }
}
