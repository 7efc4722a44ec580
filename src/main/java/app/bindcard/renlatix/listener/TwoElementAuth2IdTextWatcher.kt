/*
 * ID text watcher for the second two-element auth page. It builds on SpacingWatcher with the given
 * list and adds a button refresh and the error-tip rules.
 */
package app.bindcard.renlatix.listener

import android.text.Editable
import app.cashier.style.GaltaNorIdUtils
import app.cashier.style.SpacingWatcher
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity
/**
 * 身份证号输入框的输入监听：在分隔处理后刷新按钮状态，
 * 输入有误或已输满 20 个字符（含空格）却校验不通过时显示错误提示。
 */
class TwoElementAuth2IdTextWatcher(private val activity: TwoElementAuth2Activity, list: List<Int>) : SpacingWatcher(list) {
    override fun afterTextChanged(s: Editable) {
        // super runs first, so the spacing is already applied before the button state and the
        // error checks read s.
        super.afterTextChanged(s)

        activity.updateVerifyButtonState()

        // The length 20 counts the spaces SpacingWatcher inserted. Shorter invalid text shows an
        // error only if hasIdInputError flags it.
        if (GaltaNorIdUtils.hasIdInputError(s.toString()) || (s.length == 20 && !activity.isIdValid())) {
            TwoElementAuth2Activity.getIdInput(activity).showErrorTips()
        } else {
            TwoElementAuth2Activity.getIdInput(activity).hideErrorTips()
        }
    }
}
