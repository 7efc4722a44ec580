package app.cashier.payresult

import android.content.DialogInterface
import android.view.KeyEvent

// Consumes the first press of the back key so the dialog is not closed by it.
object BackKeyBlocker : DialogInterface.OnKeyListener {

	override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the initial back press is consumed; repeat events from a held key fall through
			// and reach the default handling.
			return if (event.repeatCount == 0) {
				true
			} else {
				false
			}
		} else {
			return false
		}
	}
}
