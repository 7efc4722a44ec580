/*
 * Connects the custom keypad to the password field. Each key appends to pwdEditText and each
 * delete drops the last character. After either one, the page's pwdText mirror and the
 * accessibility description, which carries the current length, are updated.
 */
package galtanor.ui.password.keep

import android.text.TextUtils
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView
import com.android.ttcjpaysdk.base.ui.widget.TalkbackKeyboardNoiseReductionView
import com.quasavex.assistantphone.R

class KeyboardInputListener(
    val keyboardView: TalkbackKeyboardNoiseReductionView,
    val pageView: FingerprintPasswordView
) : CJPayTalkbackKeyboardView.OnKeyInputListener {
    override fun onInput(input: String?) {
        val pwd = pageView.pwdEditText
        pwd.append(input)
        pwd.contentDescription = pwd.context?.resources?.getString(
            R.string.cj_pay_pass_input_tallback, pwd.text.toString().length)
        pageView.pwdText = pwd.text.toString()
    }

    override fun onDelete() {
        val editTextText = pageView.pwdEditText.text.toString()
        // An empty field gives null, so a delete with no text does nothing and never calls
        // substring with an end of -1.
        val pwdText: TextView? = if (TextUtils.isEmpty(editTextText)) null else pageView.pwdEditText

        if (pwdText != null) {
            pwdText.text = editTextText.substring(0, editTextText.length - 1)
            pageView.pwdText = editTextText.substring(0, editTextText.length - 1)
            pwdText.contentDescription = keyboardView.context.resources.getString(
                R.string.cj_pay_pass_input_tallback, pageView.pwdEditText.text.toString().length)
        }
    }

}
