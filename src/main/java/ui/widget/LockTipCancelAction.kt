/*
 * Cancel click handler for the lock tip: it dismisses the dialog, then calls onClickCancel when a
 * listener is set.
 */
package ui.widget

import android.widget.TextView
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasswordLockTipDialog

class LockTipCancelAction(private val dialog: GaltaNorPasswordLockTipDialog) : Function1<TextView, Unit> {
	override fun invoke(p1: TextView) {
		this.dialog.dismiss()
		    val listener: GaltaNorPasswordLockTipDialog.TipListener? = dialog.listener;
		    if (listener != null) {
		        listener.onClickCancel();
		    }
	}
}
