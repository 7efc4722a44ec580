/*
 * Handles the keep-dialog's close control. It dismisses the dialog, calls onClose and then drops
 * the action listener. It logs the same event name as the continue path, but with the fixed label
 * "关闭".
 */
package d.a.a.c.a.a.g.dialog

import android.view.View
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.fragment.GaltaNorBindCardKeepDialogFragment
import pay.sdk.core.bindcard.normal.impl.log.BindCardEventTracker

class BindCardKeepExitListener(private val fragment: GaltaNorBindCardKeepDialogFragment) : Function1<View, Unit> {
    override fun invoke(exitView: View) {
        fragment.dialog?.dismiss()
        fragment.actionListener?.onClose()
        fragment.actionListener = null
        val title = fragment.buildTitle(fragment.keepInfo?.msg)
        BindCardEventTracker.trackEvent("wallet_addbcard_keep_pop_click", title, "关闭")
    }
}
