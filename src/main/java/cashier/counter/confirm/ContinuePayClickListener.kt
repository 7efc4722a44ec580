/*
 * Handles the continue-payment button of the wx payment completion dialog. It logs the click, ends
 * the session on mWxPaymentService if there is one, and dismisses fragment.q.
 */
package cashier.counter.confirm

import android.view.View
import app.cashdesk.ui.CashierParams
import com.android.ttcjpaysdk.base.service.ICJPayWXPaymentService
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment
import org.json.JSONObject

class ContinuePayClickListener(private val fragment: CJPayConfirmFragment, private val mWxPaymentService: ICJPayWXPaymentService?) : View.OnClickListener {
    override fun onClick(view: View) {
        // A failure while logging is swallowed, so the session end and the dismissal still run.
        try {
            val jSONObject = JSONObject()
            jSONObject.put("clickButton", "继续支付")
            CashierParams.logCommonEvent("wallet_rd_wxpay_complete_dialog_click", jSONObject)
        } catch (unused: Exception) {
        }

        mWxPaymentService?.endSession()
        val dialog = fragment.q
        dialog?.dismiss()
    }
}
