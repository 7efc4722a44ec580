/*
 * Text watcher for the ID number field on the two-element auth screen. After the base
 * SpacingWatcher handles the text, it refreshes the verify button and shows or hides the field's
 * error tip.
 */
package app.bindcard.renlatix.listener

import android.text.Editable
import app.cashier.style.GaltaNorIdUtils
import app.cashier.style.SpacingWatcher
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuthActivity
class CardNumberWatcher : SpacingWatcher {
    val activity: TwoElementAuthActivity

    constructor(activity: TwoElementAuthActivity, set: MutableList<Int>) : super(set) {
        this.activity = activity;
    }

    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        TwoElementAuthActivity.ZERO_VALUE
        activity.updateVerifyButtonState()
        // The tip shows when GaltaNorIdUtils flags the text, or when the text is 20 characters
        // long and the activity rejects the ID. For example, 19 unflagged characters hide it.
        if (GaltaNorIdUtils.hasIdInputError(s.toString()) || (s.length == 20 && !activity.isIdValid())) {
            TwoElementAuthActivity.getIdInput(activity).showErrorTips()
        } else {
            TwoElementAuthActivity.getIdInput(activity).hideErrorTips()
        }
    }
}
