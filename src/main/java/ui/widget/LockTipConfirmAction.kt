/*
 * Confirm click handler for the lock tip: it dismisses the dialog first, then calls onForgetPwd
 * when a listener is set; with none it only closes.
 */
package ui.widget

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasswordLockTipDialog

class LockTipConfirmAction(private val dialog: GaltaNorPasswordLockTipDialog) : Function1<GaltaNorCustomButton, Unit> {
	override fun invoke(p1: GaltaNorCustomButton) {
		this.dialog.dismiss()
		    val listener: GaltaNorPasswordLockTipDialog.TipListener? = dialog.listener;
		    if (listener != null) {
		        listener.onForgetPwd();
		    }
	}
}
