/*
 * Done-key handler for the talkback keyboard. It hides the keyboard first and then drops focus
 * from the edit text.
 */
package app.galtanor.edittext

import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorEditText

class KeyboardClearListener(val editText: GaltaNorEditText): CJPayTalkbackKeyboardView.OnDoneListener {
    override fun onDone() {
        editText.hideKeyboard()
        editText.clearFocus()
    }
}
