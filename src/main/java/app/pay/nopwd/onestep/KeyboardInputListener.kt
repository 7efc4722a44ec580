/*
 * Bridges the on-screen keyboard to the owner panel: each digit is appended to pwdEditText and
 * each delete drops the last character, then inputPassword and the talkback length description are
 * refreshed and deleteListener is notified.
 */
package app.pay.nopwd.onestep

import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView
import com.quasavex.assistantphone.R

class KeyboardInputListener(private val owner: BasePasswordView) : CJPayTalkbackKeyboardView.OnKeyInputListener {
    override fun onInput(number: String) {
        owner.pwdEditText?.append(number)
        owner.pwdEditText?.apply {
            contentDescription = owner.context?.resources?.getString(R.string.cj_pay_pass_input_tallback, owner.pwdEditText?.text?.toString()?.length ?: 0)
        }
        // inputPassword mirrors the whole field text, not just the new digit.
        owner.inputPassword = owner.pwdEditText?.text?.toString() ?: ""
        owner.deleteListener?.onInput(number)
    }

    /**
     * For example "123" becomes "12"; on an empty field the text stays unchanged, but
     * onInputCleared(false) and deleteListener.onDelete still run.
     */
    override fun onDelete() {
        val password = owner.pwdEditText?.text?.toString() ?: ""
        if (password.isNotEmpty()) {
            val passwordStr = password.substring(0, password.length - 1)
            owner.pwdEditText?.setText(passwordStr)
            owner.inputPassword = passwordStr
        }
        owner.pwdEditText?.apply {
            contentDescription = owner.context?.resources?.getString(R.string.cj_pay_pass_input_tallback, owner.pwdEditText?.text?.toString()?.length ?: 0)
        }
        owner.onInputCleared(false)
        owner.deleteListener?.onDelete()
    }
}
