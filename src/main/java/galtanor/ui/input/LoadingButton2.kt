/*
 * Holds the next-step button and its progress bar. Construction sets a non-empty label and sends
 * clicks through the safe click listener to onNextStep, and resetNextButton posts a
 * ButtonStateRunnable to the view to leave loading.
 */
package galtanor.ui.input

import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import app.pay.ViewHolder2
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils

class LoadingButton2(view: View, btnText: String) : ViewHolder2(view) {

	/**
	 * Read by ButtonStateRunnable when loading ends; an empty value gives the default label.
	 */
	var btnText: String = btnText
	val button: GaltaNorCustomButton = view.findViewById(R.id.btn_next_step)
	val progressBar: ProgressBar = view.findViewById(R.id.progressBar_loading)

	/**
	 * Clicks do nothing until a caller sets this.
	 */
	var onNextStep: (() -> Unit)? = null

	init {
		if (!TextUtils.isEmpty(btnText)) {
			button.setText(btnText)
		}
		CJPayViewUtils.setSafeClickListener(button) {
			onNextStep?.invoke()
		}
	}

	/** Text shown on the button while it loads (the loading state clears its label). */
	fun setProgressText(text: String) {
		button.setText(text)
	}

	fun resetNextButton() {
		view.post(ButtonStateRunnable(this, false))
	}
}
