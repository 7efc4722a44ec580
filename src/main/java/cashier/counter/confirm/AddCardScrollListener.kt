/*
 * Watches scroll changes on fragment.l_3. The first time the last adapter row, counted by
 * fragment.m's itemCount, is completely visible, it logs wallet_cashier_add_newcard_show with the
 * card's voucher data under activity_info. The shared BooleanRef keeps this to a single event.
 */
package cashier.counter.confirm

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.ViewTreeObserver
import app.cashdesk.model.PayMethodInfo
import app.cashdesk.ui.CashierParams
import app.cashdesk.ui.buildVoucherJsonArray
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayMethodFragment
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class AddCardScrollListener(
    private val elementRef: Ref.BooleanRef,
    private val bankCardInfo: PayMethodInfo,
    private val fragment: CJPayMethodFragment,
    list: ArrayList<PayMethodInfo>
) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        val layoutManager = fragment.l_3?.layoutManager
        // Non-null only when the last item is completely visible
        val num = if (layoutManager is LinearLayoutManager) {
            val findLastCompletelyVisibleItemPosition =
                layoutManager.findLastCompletelyVisibleItemPosition()
            // For example, with itemCount 8 only a fully visible position 7 passes; a layout
            // manager that is not a LinearLayoutManager never passes.
            if (findLastCompletelyVisibleItemPosition == (fragment.m?.itemCount ?: 0) - 1) {
                Integer.valueOf(findLastCompletelyVisibleItemPosition)
            } else {
                null
            }
        } else {
            null
        }
        if (num != null) {
            if (!elementRef.element) {
                val frontBankCode = bankCardInfo.front_bank_code
                val jSONObject = JSONObject()
                try {
                    val cardInfo = bankCardInfo
                    // If building the array throws, the event is still logged, with an empty JSON
                    // object.
                    jSONObject.put("activity_info", buildVoucherJsonArray(cardInfo, frontBankCode))
                } catch (unused: Exception) {
                }
                val instance = CashierParams
                instance.logCommonEvent("wallet_cashier_add_newcard_show", jSONObject)
                // Set after logging, so any later scroll, even back to the bottom, logs nothing
                // more.
                elementRef.element = true
            }
        }
    }
}
