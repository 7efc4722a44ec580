/*
 * Forwards a click on a single payment-method row to the holder's confirmListener as onItemClick,
 * except for signed withholding items.
 */
package counter.adapter.click

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeViewHolder
import app.cashdesk.model.PayMethodInfo

/**
 * 单独类型的点击，签约代扣项不响应
 */
class SingleTypeClickListener(
    @JvmField val holder: SingleTypeViewHolder,
    @JvmField val item: PayMethodInfo
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Withholding items ignore taps entirely, so this listener never selects them.
        if (!item.is_sign_withholding) {
            holder.confirmListener?.onItemClick(item)
        }
    }
}
