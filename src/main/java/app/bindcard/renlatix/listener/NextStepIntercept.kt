/*
 * Click interceptor that blocks the next step while the device has no network, showing the network
 * error toast in place of the click.
 */
package app.bindcard.renlatix.listener

import android.view.View
import app.anim.ClickDebouncer
import app.anim.ToastUtils2
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity as SelectBankCardType2Activity
import com.quasavex.assistantphone.R

class NextStepIntercept : ClickDebouncer.ClickInterceptor {
    private val activity: SelectBankCardType2Activity

    constructor(activity: SelectBankCardType2Activity) {
        this.activity = activity
    }

    override fun onClick(v: View?) {
        ToastUtils2.showToast(activity, activity.resources.getString(R.string.cj_pay_network_error))
    }

    /**
     * Network availability is read from the activity's context on every call, so the result
     * follows the current connection.
     */
    override fun shouldIntercept(v: View?) = !ToastUtils2.isNetworkAvailable(activity.context)
}
