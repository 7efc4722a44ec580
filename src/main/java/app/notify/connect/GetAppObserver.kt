/*
 * Handles the reply to an app-list request. On code 0 with data, it stores the converted
 * notifications through NotifyDaoHelper and reports success; otherwise it reports the reply's
 * error message. Each terminal event disposes the observer.
 */
package app.notify.connect

import android.content.Context
import com.bytedance.pvr.notification.utils.NotifyDaoHelper
import com.quasavex.assistantphone.connect.bean.GetAppBean
import io.reactivex.observers.DisposableObserver

class GetAppObserver(private val context: Context, private val callback: ResultCallback<GetAppBean>?) : DisposableObserver<Any?>() {
    override fun onNext(t: Any) {
        val appBean = t as GetAppBean
        if (appBean.code == 0 && appBean.data != null) {
            // The insert's results and errors are dropped by NoOpLongObserver.
            NotifyDaoHelper.insertAll(context.applicationContext, NoOpLongObserver(), appBean.toNotifys())
            callback?.onSuccess(appBean)
        } else {
            callback?.onFailed(appBean.em)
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
