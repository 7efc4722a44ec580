/*
 * Handles a tap on the keep-dialog's continue button. It dismisses the dialog, calls onContinue,
 * forwards the click to the holder's listener, and logs the click with the dialog title and the
 * tapped text.
 */
package d.a.a.c.a.a.g.dialog

import android.view.View
import android.widget.TextView
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.fragment.GaltaNorBindCardKeepDialogFragment
import app.keepdialog.holder.DialogHolder
import pay.sdk.core.bindcard.normal.impl.log.BindCardEventTracker

class BindCardKeepContinueListener(private val fragment: GaltaNorBindCardKeepDialogFragment, private val wrapper: DialogHolder) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.dialog?.dismiss()
        fragment.actionListener?.onContinue()
        // The listener is cleared after use, so a second tap cannot report onContinue again.
        fragment.actionListener = null
        wrapper.clickListener?.onClick(view)
        val title = fragment.buildTitle(fragment.keepInfo?.msg)
        BindCardEventTracker.trackEvent("wallet_addbcard_keep_pop_click", title, (view as? TextView)?.text.toString())
    }
}
