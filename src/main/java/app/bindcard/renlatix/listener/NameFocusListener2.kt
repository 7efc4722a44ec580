package app.bindcard.renlatix.listener

import android.view.View
import app.cashier.style.GaltaNorIdUtils
import app.pay.renlatix.log.BindCardPresenter
import com.android.ttcjpaysdk.bindcard.renlatix.ui.TwoElementAuth3Activity
import com.quasavex.assistantphone.R

class NameFocusListener2 : View.OnFocusChangeListener {
    val activity: TwoElementAuth3Activity

    constructor(activity: TwoElementAuth3Activity) {
        this.activity = activity
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val name =
            TwoElementAuth3Activity.getNameInput(activity).text.toString()
        // Validation only runs on focus loss with a non-empty name. The button state is refreshed
        // on every focus change.
        if (!hasFocus && name.length > 0) {
            if (GaltaNorIdUtils.isNameInvalid(name)) {
                TwoElementAuth3Activity.showNameError(
                    activity,
                    R.string.cj_pay_add_new_bank_card_input_name_error
                )
                val bindCardPresenter: BindCardPresenter? =
                    TwoElementAuth3Activity.getBindCardPresenter(
                        activity
                    )
                bindCardPresenter?.logNameCheck(0, activity.trackParams, "")
            } else if (GaltaNorIdUtils.hasSpecialCharacters(name)) {
                TwoElementAuth3Activity.getBindCardPresenter(activity)?.logNameCheck(0, activity.trackParams, "1")
            } else {
                activity.clearNameError()
                TwoElementAuth3Activity.getBindCardPresenter(activity)?.logNameCheck(1, activity.trackParams, "")
            }
        }
        activity.updateButtonState()
    }
}
