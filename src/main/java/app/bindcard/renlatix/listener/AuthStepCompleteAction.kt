/*
 * Click-logging callback for the two-element auth page: on invoke it looks up the activity's
 * logger and records a click, ignoring the Int argument.
 */
package app.bindcard.renlatix.listener

import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuthActivity
/**
 * 回调触发时通过页面的日志对象上报。
 */
class AuthStepCompleteAction(private val activity: TwoElementAuthActivity) : (Int) -> Unit {
    override fun invoke(value: Int) {
        val logger = TwoElementAuthActivity.getLoggerOf(activity)
        if (logger != null) {
            logger.logClick()
        }
    }
}
