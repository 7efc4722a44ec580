/*
 * RxJava observer that turns an admin action's response into a true or false result for the
 * listener, which must be null or a ReportActionCallback. Errors report false and are logged, and
 * completion disposes the observer.
 */
package app.forum.action

import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.bean.forum.BaseBean
import app.forum.callbacks.ReportActionCallback
import io.reactivex.observers.DisposableObserver

class AdminActionObserver(private val listener: ActionListener?) : DisposableObserver<Any>() {
    override fun onComplete() {
        dispose()
    }

    override fun onError(e: Throwable) {
        if (listener != null) {
            listener as ReportActionCallback
            listener.onActionResult(false)
        }
        Logger.e("AdminActionApi", e.message)
    }

    override fun onNext(t: Any) {
        t as BaseBean<*>
        if (listener != null) {
            listener as ReportActionCallback
            listener.onActionResult(t.isSuccess())
        }
    }
}
