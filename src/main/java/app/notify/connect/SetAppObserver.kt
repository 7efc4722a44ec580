/*
 * Reports a setNoticeApp reply to an optional ResultCallback: code 0 is success, any other code
 * fails with the reply's em, and errors pass their message. Each terminal event disposes the
 * observer.
 */
package app.notify.connect

import com.quasavex.assistantphone.connect.bean.SetAppBean
import io.reactivex.observers.DisposableObserver

class SetAppObserver(private val callback: ResultCallback<SetAppBean>?) : DisposableObserver<Any?>() {
    override fun onNext(t: Any) {
        val setApp = t as SetAppBean
        if (setApp.code == 0) {
            callback?.onSuccess(setApp)
        } else {
            callback?.onFailed(setApp.em)
        }
        this.dispose()
    }

    override fun onError(e: Throwable) {
        callback?.onFailed(e.message)
        this.dispose()
    }

    override fun onComplete() {
        this.dispose()
    }
}
