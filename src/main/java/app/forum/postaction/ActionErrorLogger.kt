/*
 * Error handler for a post action that logs the throwable at info level. It then reports false to
 * the listener, which must be null or a ReportActionCallback.
 */
package app.forum.postaction

import com.bytedance.android.standard.tools.logging.Logger
import app.forum.action.ActionListener
import app.forum.callbacks.ReportActionCallback

class ActionErrorLogger(val listener: ActionListener?) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.i("PostDetailMoreActionHelper", "block got error $it")
        if (listener != null) {
            listener as ReportActionCallback
            listener.onActionResult(false)
        }
    }
}
