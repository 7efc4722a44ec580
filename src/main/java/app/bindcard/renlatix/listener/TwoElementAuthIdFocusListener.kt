/*
 * Focus-loss check for the ID field on the two-element auth page. Non-empty text that fails
 * activity.isIdValid shows the error tip and is logged with result 0 and a failure code. All other
 * text is logged with result 1.
 */
package app.bindcard.renlatix.listener

import android.view.View
import app.cashier.style.GaltaNorIdUtils
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuthActivity
/**
 * 身份证号输入框失焦时的校验回调：校验未通过时显示错误提示，并上报校验结果。
 */
class TwoElementAuthIdFocusListener(private val activity: TwoElementAuthActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Gaining focus returns at once; only focus loss validates.
        if (hasFocus) return
        val inputText = TwoElementAuthActivity.getIdInput(activity).text
        // Null, empty or valid input takes the else branch: it logs result 1 with an empty code
        // and does not touch the tip.
        if (inputText != null && inputText.isNotEmpty() && !activity.isIdValid()) {
            TwoElementAuthActivity.getIdInput(activity).showErrorTips()
            // Length, format and checksum are checked in that order, and the first failure sets
            // code "1", "2" or "3". Code "4" means those three passed while isIdValid did not.
            val verifyResult = GaltaNorIdUtils.isIdLengthValid(inputText.toString())
            if (!verifyResult) {
                val logger = TwoElementAuthActivity.getLoggerOf(activity)
                logger?.logIdInputCheck(0, "居民身份证", "1")
            } else {
                val verifyResult2 = GaltaNorIdUtils.isIdFormatValid(inputText.toString())
                if (!verifyResult2) {
                    val logger = TwoElementAuthActivity.getLoggerOf(activity)
                    logger?.logIdInputCheck(0, "居民身份证", "2")
                } else {
                    val verifyResult3 = GaltaNorIdUtils.isIdChecksumValid(inputText.toString())
                    if (!verifyResult3) {
                        val logger = TwoElementAuthActivity.getLoggerOf(activity)
                        logger?.logIdInputCheck(0, "居民身份证", "3")
                    } else {
                        val logger = TwoElementAuthActivity.getLoggerOf(activity)
                        logger?.logIdInputCheck(0, "居民身份证", "4")
                    }
                }
            }
        } else {
            val logger = TwoElementAuthActivity.getLoggerOf(activity)
            logger?.logIdInputCheck(1, "居民身份证", "")
        }
    }
}
