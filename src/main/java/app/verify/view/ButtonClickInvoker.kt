/*
 * Passes a button click to the dialog builder's positive listener, and does nothing when that
 * listener is null.
 */
package app.verify.view

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyDialog

class ButtonClickInvoker(private val builder: VerifyDialog.Builder) : Function1<GaltaNorCustomButton, Unit> {
    override fun invoke(button: GaltaNorCustomButton) {
        builder.positiveListener?.onClick(button)
    }
}
