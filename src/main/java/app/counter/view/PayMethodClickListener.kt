/*
 * Debounced click on a continue-pay method row, forwarded to the holder's click listener according
 * to the channel's payment type.
 */
package app.counter.view

import android.view.View
import app.anim.ClickDebouncer
import app.counter.bean.PayChannel
import com.android.ttcjpaysdk.thirdparty.counter.adapter.CJPayBdPayContinuePayMethodHolder

class PayMethodClickListener(
    private val holder: CJPayBdPayContinuePayMethodHolder,
    private val info: PayChannel
) : ClickDebouncer() {

    override fun doClick(view: View) {
        // Only quickpay, addnormalcard and balance are routed. Any other type, or a null
        // clickListener, makes the click do nothing. The holder's adapterPosition at click time is
        // passed along.
        when (info.paymentType) {
            "quickpay" ->
                holder.clickListener?.onQuickPay(info, holder.adapterPosition)
            "addnormalcard" ->
                holder.clickListener?.onAddCard(info, holder.adapterPosition)
            "balance" ->
                holder.clickListener?.onBalance(info, holder.adapterPosition)
        }
    }
}
