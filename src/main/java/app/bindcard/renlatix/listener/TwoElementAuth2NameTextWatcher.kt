/*
 * Text watcher for the name field on the second two-element auth page. Each change refreshes the
 * verify button and then updates the name error tip.
 */
package app.bindcard.renlatix.listener

import android.text.Editable
import android.text.TextWatcher
import app.cashier.style.GaltaNorIdUtils
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity
import com.quasavex.assistantphone.R

/**
 * 姓名输入框的输入监听：刷新按钮状态，并在输入含特殊字符或不合法时显示错误提示。
 * 与 NameTextWatcher 逻辑相同。
 */
class TwoElementAuth2NameTextWatcher(private val activity: TwoElementAuth2Activity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // The button is refreshed on every change, before validation, so it reflects the new text
        // whatever the tip shows.
        activity.updateVerifyButtonState()

        val hasSpecialCharacters = GaltaNorIdUtils.hasSpecialCharacters(s.toString())
        // Special characters are checked first and take priority. A name that also fails
        // isNameInputInvalid still gets the special-character message.
        if (hasSpecialCharacters) {
            TwoElementAuth2Activity.getNameInput(activity).setErrorTips(activity.resources?.getString(R.string.cj_pay_add_new_bank_card_input_name_special_characters))
            TwoElementAuth2Activity.getNameInput(activity).showErrorTips()
        } else if (GaltaNorIdUtils.isNameInputInvalid(s.toString())) {
            // The message is swapped before the tip is shown, because one tip view holds both
            // messages.
            TwoElementAuth2Activity.getNameInput(activity).setErrorTips(activity.resources?.getString(R.string.cj_pay_add_new_bank_card_input_name_error))
            TwoElementAuth2Activity.getNameInput(activity).showErrorTips()
        } else {
            // Valid input hides the tip, clearing an error set by an earlier change.
            TwoElementAuth2Activity.getNameInput(activity).hideErrorTips()
        }
    }
}
