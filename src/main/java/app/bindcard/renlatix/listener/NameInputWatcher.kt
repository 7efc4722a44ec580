/*
 * Text watcher for the name field of the third two-element auth screen. After each change it
 * refreshes the verify button and OCR visibility, then sets the name error from the new text. The
 * before-change and on-change callbacks do nothing.
 */
package app.bindcard.renlatix.listener

import android.text.Editable
import android.text.TextWatcher
import app.cashier.style.GaltaNorIdUtils
import com.android.ttcjpaysdk.bindcard.renlatix.ui.TwoElementAuth3Activity
import com.quasavex.assistantphone.R

class NameInputWatcher : TextWatcher {
    val activity: TwoElementAuth3Activity
    constructor(activity: TwoElementAuth3Activity) {
        this.activity = activity
    }

    override fun afterTextChanged(s: Editable) {
        TwoElementAuth3Activity.ZERO_VALUE
        activity.updateVerifyButton()
        activity.updateOcrVisibility()
        // Special characters are checked before general invalidity, so text that fails both shows
        // the special-characters message. Only text that passes both checks clears the error.
        if (GaltaNorIdUtils.hasSpecialCharacters(s.toString())) {
            TwoElementAuth3Activity.showNameError(
                activity,
                R.string.cj_pay_add_new_bank_card_input_name_special_characters
            )
        } else if (GaltaNorIdUtils.isNameInputInvalid(s.toString())) {
            TwoElementAuth3Activity.showNameError(
                activity,
                R.string.cj_pay_add_new_bank_card_input_name_error
            )
        } else {
            activity.resetNameError()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }


}
