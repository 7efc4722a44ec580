/*
 * Receives the Duiba URL response for DuibaWebViewActivity, hides its loading state and passes a
 * usable URL to DuibaUrlLoader on the UI thread. A request error shows an error toast and closes
 * the activity.
 */
package app.assistant.ui

import android.text.TextUtils
import app.utils.showToastByResId
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.bean.forum.BaseBean
import com.quasavex.assistantphone.ui.DuibaWebViewActivity
import io.reactivex.observers.DisposableObserver

class DuibaUrlObserver(val activity: DuibaWebViewActivity) : DisposableObserver<BaseBean<String>>() {

    override fun onError(throwable: Throwable) {
        showToastByResId(activity.applicationContext, R.string.get_duiba_url_error)
        activity.hideLoading()
        activity.finish()
    }

    override fun onComplete() {
        dispose()
    }

    override fun onNext(duibaUrlBeanBaseBean: BaseBean<String>) {
        activity.hideLoading()
        val url = duibaUrlBeanBaseBean.data as String?
        if (TextUtils.isEmpty(url)) {
            showToastByResId(activity.applicationContext, R.string.get_duiba_url_error)
            return
        }
        if (url == null) {
            activity.finish()
        } else {
            val loader = DuibaUrlLoader(activity, url)
            activity.runOnUiThread(loader)
        }
    }
}
