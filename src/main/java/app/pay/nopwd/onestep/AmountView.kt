/*
 * Displays the pay info's trade amount: the constructor applies the shared typeface to the amount
 * and unit texts and fills in the amount once, after which callers only toggle visibility.
 */
package app.pay.nopwd.onestep

import android.view.View
import android.widget.TextView
import app.pay.ViewHolder2
import app.util.CJPayViewUtils
import com.quasavex.assistantphone.R
import app.cashier.model.PayInfo

class AmountView(view: View?, private val payInfo: PayInfo?) : ViewHolder2(view) {
    private val amountLayout = view?.findViewById<View>(R.id.cj_pay_view_verify_amount_layout)
    private val amountText = view?.findViewById<TextView>(R.id.amount)
    private val amountUnitText = view?.findViewById<TextView>(R.id.amount_unit)

    init {
        listOf(amountText, amountUnitText).forEach { textView ->
            CJPayViewUtils.applyTypeface(context, textView)
        }
        amountText?.text = payInfo?.real_trade_amount
    }

    /**
     * Toggles the whole amount layout, not just the text, so the unit hides along with the amount.
     */
    fun setAmountVisibility(visibility: Int) {
        amountLayout?.visibility = visibility
    }
}
