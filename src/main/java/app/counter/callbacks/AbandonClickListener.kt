/*
 * Click handler for a dialog's abandon button. It sets result code 104, closes the counter,
 * dismisses the common dialog, then calls n2 with the "放弃" label and the close flag.
 */
package app.counter.callbacks

import android.view.View
import app.tracking.GaltaNorCallBackCenter
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity

class AbandonClickListener(private val activity: CJPayCounterActivity, private val closeOnFinish: Boolean) : View.OnClickListener {

    override fun onClick(view: View) {
        GaltaNorCallBackCenter.getInstance().setResultCode(104)
        activity.closeAll()
        activity.mCommonDialog?.dismiss()
        CJPayCounterActivity.n2(activity, "放弃", closeOnFinish)
    }
}
