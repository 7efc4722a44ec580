/*
 * Runnable that refreshes the edit text's keyboardView with whatever
 * GaltaNorEditText.getKeyboardViewOf returns for it.
 */
package app.galtanor.edittext

import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorEditText

class EditTextUpdateTask(val editText: GaltaNorEditText) : Runnable {
    override fun run() {
        editText.keyboardView = GaltaNorEditText.getKeyboardViewOf(editText)
    }
}
