/*
 * Styles the agreement link text in the face-agreement dialog without an underline and in the
 * theme's link color, and forwards debounced taps to the dialog's listener.
 */
package app.sybero.sign

import android.text.TextPaint
import android.view.View
import app.anim.DebouncedClickableSpan
import app.theme.ThemeManager
import app.face.agreement.FaceAgreementManager
import com.android.ttcjpaysdk.sybero.view.GaltaNorFaceAgreementDialog
class AgreementClickableSpan(
    private val dialog: GaltaNorFaceAgreementDialog,
    value: String?
) : DebouncedClickableSpan() {

    /**
     * The tap does nothing unless the listener is a FaceAgreementManager.AgreementDialogListener.
     */
    override fun onDebouncedClick(widget: View) {
        (dialog.listener as? FaceAgreementManager.AgreementDialogListener)?.onProtocolClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.setUnderlineText(false)
        ds.setColor(ThemeManager.getInstance().getLinkTextColor(ds.linkColor))
    }
}
