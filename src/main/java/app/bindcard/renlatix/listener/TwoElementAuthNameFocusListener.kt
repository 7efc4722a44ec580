/*
 * Focus-loss check for the name field on the two-element auth page. A non-empty name is tested
 * with isIllegalName and then hasSpecialCharacters, the error tip is updated, and the result is
 * logged with a code.
 */
package app.bindcard.renlatix.listener

import android.view.View
import app.cashier.style.GaltaNorIdUtils
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuthActivity
import com.quasavex.assistantphone.R

/**
 * 姓名输入框失焦时的校验回调：非空时校验姓名，更新错误提示并上报校验结果。
 */
class TwoElementAuthNameFocusListener(private val activity: TwoElementAuthActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) return
        val str = TwoElementAuthActivity.getNameInput(activity).text.toString()
        // An empty name is neither checked nor logged, and the current tip stays as it is.
        if (str.isNotEmpty()) {
            val verifyResult = GaltaNorIdUtils.isIllegalName(str)
            // An illegal name sets and shows the error tip and logs result 0 with an empty code;
            // the special-character check is then skipped.
            if (verifyResult) {
                TwoElementAuthActivity.getNameInput(activity).setErrorTips(activity.resources?.getString(R.string.cj_pay_add_new_bank_card_input_name_error))
                TwoElementAuthActivity.getNameInput(activity).showErrorTips()
                val logger = TwoElementAuthActivity.getLoggerOf(activity)
                logger?.logNameInputResult(0, "居民身份证", "")
            } else {
                val verifyResult2 = GaltaNorIdUtils.hasSpecialCharacters(str)
                // Special characters log result 0 with code "1" but leave the tip unchanged.
                if (verifyResult2) {
                    val logger = TwoElementAuthActivity.getLoggerOf(activity)
                    logger?.logNameInputResult(0, "居民身份证", "1")
                } else {
                    // Only a name that passes both checks hides the tip and logs result 1.
                    TwoElementAuthActivity.getNameInput(activity).hideErrorTips()
                    val logger = TwoElementAuthActivity.getLoggerOf(activity)
                    logger?.logNameInputResult(1, "居民身份证", "")
                }
            }
        }
    }
}
