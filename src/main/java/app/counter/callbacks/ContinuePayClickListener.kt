/*
 * Click handler for the continue-payment button: it dismisses the common dialog and calls n2 with
 * the "继续支付" label, without setting a result code.
 */
package app.counter.callbacks

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity

class ContinuePayClickListener(private val activity: CJPayCounterActivity, private val closeOnFinish: Boolean) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.mCommonDialog?.dismiss()
        CJPayCounterActivity.n2(activity, "继续支付", closeOnFinish)
    }
}
