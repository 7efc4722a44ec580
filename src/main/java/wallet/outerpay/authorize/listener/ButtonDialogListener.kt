/*
 * Handles a click by reporting the pay dialog as completed with status 2. It then dismisses the
 * activity's common dialog and finishes the activity.
 */
package wallet.outerpay.authorize.listener

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.ui.activity.GaltaNorOuterAuthorizeActivity

class ButtonDialogListener(private val activity: GaltaNorOuterAuthorizeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.payDialogController?.onPayCompleted(2, "")
        activity.dismissCommonDialog()
        activity.finish()
    }
}
