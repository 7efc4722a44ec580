/*
 * Stops clicks on the select-card-type page while the network is unavailable and shows a
 * network-error toast instead.
 */
package app.bindcard.renlatix.listener

import android.view.View
import app.anim.ClickDebouncer
import app.anim.ToastUtils2
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity
import com.quasavex.assistantphone.R

/**
 * 网络不可用时拦截点击，并提示网络错误。
 */
class BindCardNetworkListener(private val activity: SelectBankCardTypeActivity) : ClickDebouncer.Interceptor {
    override fun onIntercept(view: View?) {
        ToastUtils2.showToast(activity, activity.resources.getString(R.string.cj_pay_network_error))
    }

    override fun shouldIntercept(view: View?): Boolean {
        // Connectivity is checked again on every click, so clicks pass as soon as the network is
        // back.
        return !ToastUtils2.isNetworkAvailable(activity.context)
    }
}
