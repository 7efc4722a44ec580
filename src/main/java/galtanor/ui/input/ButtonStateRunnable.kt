/*
 * Applies a LoadingButton2's loading state. Loading shows the progress bar, clears the label and
 * blocks clicks; otherwise it restores btnText, or the default next-step text when that is empty.
 */
package galtanor.ui.input

import android.view.View
import com.quasavex.assistantphone.R

class ButtonStateRunnable(private val holder: LoadingButton2, private val showLoading: Boolean) : Runnable {
	override fun run() {
		if (showLoading) {
			holder.progressBar.setVisibility(View.VISIBLE)
			holder.button.setText("")
			holder.button.setClickable(false)
			return
		}
		holder.progressBar.setVisibility(View.GONE)
		holder.button.setText(if (holder.btnText.isEmpty()) holder.context.getString(R.string.cj_pay_loading_btn_next_step) else holder.btnText)
		holder.button.setClickable(true)
	}
}
