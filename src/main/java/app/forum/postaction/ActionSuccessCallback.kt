/*
 * Success handler for a post action that reports true to the listener without inspecting the
 * returned bean.
 */
package app.forum.postaction

import com.quasavex.assistantphone.bean.forum.BaseBean
import app.forum.action.ActionListener
import app.forum.callbacks.ReportActionCallback

class ActionSuccessCallback(val listener: ActionListener?) : (BaseBean<*>) -> Unit {
    override fun invoke(result: BaseBean<*>) {
        if (listener != null) {
            listener as ReportActionCallback
            listener.onActionResult(true)
        }
    }
}
