/*
 * Focus-loss check for the ID field on the second two-element auth page. When non-empty text fails
 * activity.isIdValid, it shows the error tip and logs result 0 with a code naming the first
 * failing check. Otherwise it logs result 1.
 */
package app.bindcard.renlatix.listener

import android.view.View
import app.cashier.style.GaltaNorIdUtils
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity
/**
 * 身份证号输入框失焦时的校验回调：校验未通过时显示错误提示，并上报校验结果。
 */
class TwoElementAuth2IdFocusListener(private val activity: TwoElementAuth2Activity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Gaining focus does nothing; the checks run only when focus is lost.
        if (hasFocus) return
        val inputText = TwoElementAuth2Activity.getIdInput(activity).text
        // Null, empty or valid text goes to the passing branch: it is logged with result 1 and an
        // empty code, and the tip is left as it is.
        if (inputText != null && inputText.isNotEmpty() && !activity.isIdValid()) {
            TwoElementAuth2Activity.getIdInput(activity).showErrorTips()
            // The checks run in order: length, then format, then checksum. The first failure gives
            // code "1", "2" or "3". If all three pass but isIdValid still failed, the code is "4".
            val verifyResult = GaltaNorIdUtils.isIdLengthValid(inputText.toString())
            if (!verifyResult) {
                val logger = TwoElementAuth2Activity.getLoggerOf(activity)
                logger?.logIdInputCheck(0, "居民身份证", "1")
            } else {
                val verifyResult2 = GaltaNorIdUtils.isIdFormatValid(inputText.toString())
                if (!verifyResult2) {
                    val logger = TwoElementAuth2Activity.getLoggerOf(activity)
                    logger?.logIdInputCheck(0, "居民身份证", "2")
                } else {
                    val verifyResult3 = GaltaNorIdUtils.isIdChecksumValid(inputText.toString())
                    if (!verifyResult3) {
                        val logger = TwoElementAuth2Activity.getLoggerOf(activity)
                        logger?.logIdInputCheck(0, "居民身份证", "3")
                    } else {
                        val logger = TwoElementAuth2Activity.getLoggerOf(activity)
                        logger?.logIdInputCheck(0, "居民身份证", "4")
                    }
                }
            }
        } else {
            val logger = TwoElementAuth2Activity.getLoggerOf(activity)
            logger?.logIdInputCheck(1, "居民身份证", "")
        }
    }
}
