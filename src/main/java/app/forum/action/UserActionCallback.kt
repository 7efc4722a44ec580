/*
 * Success handler for a user action request that logs the response's errNo. It reports true to the
 * listener only when errNo is 0 and false otherwise; a non-null listener must be a
 * ReportActionCallback.
 */
package app.forum.action

import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.bean.forum.BaseBean
import app.forum.callbacks.ReportActionCallback

class UserActionCallback(private val listener: ActionListener?): (BaseBean<*>) -> Unit {

    override fun invoke(it: BaseBean<*>) {
        Logger.d("UserActionApi","userAction: " + it.errNo)
        if (it.errNo == 0) {
            if (listener != null) {
                listener as ReportActionCallback
                listener.onActionResult(true)
            }
        } else {
            if (listener != null) {
                listener as ReportActionCallback
                listener.onActionResult(false)
            }
        }
    }
}
