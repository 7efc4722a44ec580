/*
 * Focus listener for the name field of the third two-element auth screen. When the field loses
 * focus with text in it, the listener validates the name, shows or clears the error, and logs the
 * result through the bind card presenter if there is one.
 */
package app.bindcard.renlatix.listener

import android.view.View
import app.cashier.style.GaltaNorIdUtils
import pay.sdk.core.bindcard.quickbind.logger.TwoElementAuthLogger
import com.android.ttcjpaysdk.bindcard.renlatix.ui.TwoElementAuth3Activity
import com.quasavex.assistantphone.R

class TwoElementAuth3NameFocusListener : View.OnFocusChangeListener {
    val activity: TwoElementAuth3Activity

    constructor(activity: TwoElementAuth3Activity) {
        this.activity = activity
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val name =
            TwoElementAuth3Activity.getNameInput(activity).text.toString()
        // Gaining focus, or an empty name, skips validation and logging. The verify button is
        // refreshed in every case.
        if (!hasFocus && name.length > 0) {
            // Invalidity is checked first: an invalid name shows the error and logs result 0 with
            // an empty flag.
            if (GaltaNorIdUtils.isNameInputInvalid(name)) {
                TwoElementAuth3Activity.showNameError(
                    activity,
                    R.string.cj_pay_add_new_bank_card_input_name_error
                )
                val bindCardPresenter: TwoElementAuthLogger? =
                    TwoElementAuth3Activity.getBindCardPresenter(
                        activity
                    )
                bindCardPresenter?.logNameInputResult(0, activity.idCardTitle, "")
            } else if (GaltaNorIdUtils.hasSpecialCharacters(name)) {
                TwoElementAuth3Activity.getBindCardPresenter(activity)?.logNameInputResult(0, activity.idCardTitle, "1")
            } else {
                // Only a name passing both checks clears the error and logs 1.
                activity.resetNameError()
                TwoElementAuth3Activity.getBindCardPresenter(activity)?.logNameInputResult(1, activity.idCardTitle, "")
            }
        }
        activity.updateVerifyButton()
    }
}
