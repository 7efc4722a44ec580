/*
 * After each edit, refreshes the verify button and shows or clears the ID error tip based on
 * hasIdInputError.
 */
package app.bindcard.renlatix.listener

import android.text.Editable
import app.cashier.style.GaltaNorIdUtils
import app.cashier.style.SpacingWatcher
import com.android.ttcjpaysdk.bindcard.renlatix.ui.TwoElementAuth3Activity

/** 证件号码输入监听：更新按钮状态，校验格式并控制错误提示显示。 */
class IdNumberWatcher(private val activity: TwoElementAuth3Activity, mapping: List<*>) : SpacingWatcher(mapping) {

    override fun afterTextChanged(s: Editable) {
        // The base SpacingWatcher runs first, so the checks below see the text after it has been
        // handled.
        super.afterTextChanged(s)
        activity.updateVerifyButton()
        // The error is cleared when hasIdInputError is false, or when the text is exactly 20
        // characters long and no error tip is showing; otherwise showIdError runs.
        if (!GaltaNorIdUtils.hasIdInputError(s.toString()) || (s.length == 20 && !activity.hasErrorTips())) {
            activity.resetIdError()
        } else {
            activity.showIdError()
        }
    }

}
