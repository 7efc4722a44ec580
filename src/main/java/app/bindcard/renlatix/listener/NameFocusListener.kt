/*
 * Each loss of focus with a non-empty name leads to one of three outcomes (error tip shown, log
 * only, or tip cleared), and each outcome reports through logNameInputResult.
 */
package app.bindcard.renlatix.listener

import android.view.View
import app.cashier.style.GaltaNorIdUtils
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity
import com.quasavex.assistantphone.R

/** 两要素认证姓名输入框失焦时校验姓名，更新错误提示并上报埋点。 */
class NameFocusListener(private val activity: TwoElementAuth2Activity) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) return
        val name = activity.nameInput.text.toString()
        // An empty name returns without touching the error tip and without logging.
        if (name.isEmpty()) return
        if (GaltaNorIdUtils.isIllegalName(name)) {
            activity.nameInput.setErrorTips(activity.resources?.getString(R.string.cj_pay_add_new_bank_card_input_name_error))
            activity.nameInput.showErrorTips()
            activity.loggerOf?.logNameInputResult(0, "居民身份证", "")
        } else if (GaltaNorIdUtils.isAbnormalName(name)) {
            activity.loggerOf?.logNameInputResult(0, "居民身份证", "1")
        } else {
            activity.nameInput.clearErrorTips()
            activity.loggerOf?.logNameInputResult(1, "居民身份证", "")
        }
    }

}
