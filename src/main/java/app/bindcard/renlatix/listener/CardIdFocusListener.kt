/*
 * Acts only when the ID field loses focus: it resets the ID error state and logs a check result
 * derived from the GaltaNorIdUtils format and checksum tests.
 */
package app.bindcard.renlatix.listener

import android.view.View
import app.cashier.style.GaltaNorIdUtils
import com.android.ttcjpaysdk.bindcard.renlatix.ui.TwoElementAuth3Activity

/** 证件号码焦点变化，依据 GaltaNorIdUtils 校验结果记录日志。 */
class CardIdFocusListener(private val activity: TwoElementAuth3Activity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val s = activity.idInput.text
            // Checks run only on non-empty text with no error tip showing; null, empty or
            // already-flagged input goes to the else branch and logs result 1 with an empty code.
            if (s != null && s.isNotEmpty() && !activity.hasErrorTips()) {
                activity.resetIdError()
                // Result 0 is logged in every checked case, including the all-valid code "4"; only
                // the code string tells the cases apart.
                if (!GaltaNorIdUtils.isIdFormatValid(s.toString())) {
                    activity.logger?.logIdInputCheck(0, activity.idCardTitle, "1")
                } else if (!GaltaNorIdUtils.isIdFormatValid(s.toString())) {
                    activity.logger?.logIdInputCheck(0, activity.idCardTitle, "2")
                } else if (!GaltaNorIdUtils.isIdChecksumValid(s.toString())) {
                    activity.logger?.logIdInputCheck(0, activity.idCardTitle, "3")
                } else {
                    activity.logger?.logIdInputCheck(0, activity.idCardTitle, "4")
                }
            } else {
                activity.logger?.logIdInputCheck(1, activity.idCardTitle, "")
            }
        }
    }
}
