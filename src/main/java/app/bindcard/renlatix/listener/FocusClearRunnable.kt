/*
 * Runnable that removes focus from the name input and then the ID input of the second two-element
 * auth page.
 */
package app.bindcard.renlatix.listener

import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity
/**
 * 清除姓名与身份证号输入框的焦点。
 */
class FocusClearRunnable(private val activity: TwoElementAuth2Activity) : Runnable {
    override fun run() {
        TwoElementAuth2Activity.getNameInput(activity).clearFocus()
        TwoElementAuth2Activity.getIdInput(activity).clearFocus()
    }
}
