package pay.sdk.core.bindcard.base.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Focuses the view and opens the soft keyboard on it. */
class ShowKeyboardRunnable(private val view: View) : Runnable {
    override fun run() {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
