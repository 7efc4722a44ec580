/*
 * Text watcher for the name field on the two-element auth page. After each change it refreshes the
 * verify button, then sets and shows an error tip or hides it.
 */
package app.bindcard.renlatix.listener

import android.text.Editable
import android.text.TextWatcher
import app.cashier.style.GaltaNorIdUtils
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuthActivity
import com.quasavex.assistantphone.R

/**
 * 姓名输入框的输入监听：刷新按钮状态，并在输入含特殊字符或不合法时显示错误提示。
 */
class NameTextWatcher(private val activity: TwoElementAuthActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // The button state is refreshed on every change, before validation and whatever the
        // validation result.
        activity.updateVerifyButtonState()

        val hasSpecialCharacters = GaltaNorIdUtils.hasSpecialCharacters(s.toString())
        // The special-character check runs first. A name that fails both checks shows the
        // special-character message, not the generic name error.
        if (hasSpecialCharacters) {
            TwoElementAuthActivity.getNameInput(activity).setErrorTips(activity.resources?.getString(R.string.cj_pay_add_new_bank_card_input_name_special_characters))
            TwoElementAuthActivity.getNameInput(activity).showErrorTips()
        } else if (GaltaNorIdUtils.isNameInputInvalid(s.toString())) {
            // The tip text is replaced before it is shown, because the same tip view carries both
            // messages.
            TwoElementAuthActivity.getNameInput(activity).setErrorTips(activity.resources?.getString(R.string.cj_pay_add_new_bank_card_input_name_error))
            TwoElementAuthActivity.getNameInput(activity).showErrorTips()
        } else {
            // Hiding on a valid result clears any error left over from an earlier edit.
            TwoElementAuthActivity.getNameInput(activity).hideErrorTips()
        }
    }
}
