/*
 * Handles the cancel button of the real-name dialog. It dismisses the common dialog and logs
 * wallet_cashier_identified_pop_click with the cancel label as button_name. The fragment's context
 * is cast to BaseActivity, so it must be one.
 */
package cashier.counter.confirm

import android.view.View
import app.cashdesk.ui.CashierParams
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment
import org.json.JSONObject

class CancelRealNameClickListener(private val fragment: CJPayConfirmFragment, authUrl: String?) : View.OnClickListener {
    override fun onClick(view: View) {
        (fragment.context as BaseActivity).dismissCommonDialog()
        val instance = CashierParams
        val jSONObject = JSONObject()
        jSONObject.put("button_name", "取消")
        instance.logCommonEvent("wallet_cashier_identified_pop_click", jSONObject)
    }
}
