/*
 * Applies custom keyboard keys to the edit text's editable. Input replaces the current selection,
 * and delete removes either the selection or the character before the cursor. After a delete, a
 * quick-filled phone number on the delete listener's activity is cleared as well.
 */
package app.galtanor.edittext

import app.bindcard.listener.SafeInputListener
import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorEditText

class KeyboardInputListener(val editText: GaltaNorEditText) : CJPayTalkbackKeyboardView.OnKeyListener {
    override fun onInput(str: String?) {
        // The selection ends may come in reverse order, so min and max normalize them. For
        // example, start 5 and end 2 give the range 2..5.
        val start = Math.min(editText.selectionStart, editText.selectionEnd)
        val end = Math.max(editText.selectionStart, editText.selectionEnd)
        // A negative selection start means the field has no cursor.
        if (start < 0) {
            // no cursor, nothing to do
        } else {
            editText.text.replace(start, end, str)
        }
    }

    override fun onDelete() {
        val start = Math.min(editText.selectionStart, editText.selectionEnd)
        val end = Math.max(editText.selectionStart, editText.selectionEnd)
        if (start < 0) {
            // no cursor, nothing to do
        } else {
            if (start != end) {
                editText.text.delete(start, end)
            } else {
                // With a collapsed cursor this deletes one character before it. At position 0 the
                // range is 0..0, so nothing changes.
                editText.text.delete(Math.max(0, start - 1), start)
            }
            val deleteListener = editText.payKeyboardDeleteListener
            if (deleteListener != null) {
                // Requires the delete listener to be a SafeInputListener. Any other type makes
                // this cast throw.
                val safeInputListener = deleteListener as SafeInputListener
                val activity = safeInputListener.activity
                // Any deletion undoes a quick fill: the whole phone input is emptied and the flag
                // is reset, so later deletes edit only this field.
                if (activity.isPhoneQuickFilled) {
                    activity.phoneInput.text.clear()
                    safeInputListener.activity.isPhoneQuickFilled = false
                }
            }
        }
    }
}
