/*
 * Handles the back button of the wx payment completion dialog. It logs the click, ends the session
 * on mWxPaymentService if there is one and dismisses fragment.q. It then sets result code 101 on
 * GaltaNorCallBackCenter and triggers the activity's back press.
 */
package cashier.counter.confirm

import android.view.View
import app.tracking.GaltaNorCallBackCenter
import app.cashdesk.ui.CashierParams
import com.android.ttcjpaysdk.base.service.ICJPayWXPaymentService
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment
import org.json.JSONObject

class WxCompleteBackClickListener(private val fragment: CJPayConfirmFragment, private val mWxPaymentService: ICJPayWXPaymentService?) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("clickButton", "返回")
            CashierParams.logCommonEvent("wallet_rd_wxpay_complete_dialog_click", jSONObject)
        } catch (unused: Exception) {
        }

        mWxPaymentService?.endSession()
        val dialog = fragment.q
        dialog?.dismiss()
        // The result code is set before onBackPressed, so it is already in place when the back
        // navigation runs.
        GaltaNorCallBackCenter.getInstance().setResultCode(101)
        val activity = fragment.activity
        activity?.onBackPressed()
    }
}
