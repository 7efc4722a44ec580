/*
 * A MethodViewHolder variant that keeps the base binding but draws a fixed local icon instead of
 * loading icon_url, and sends every click to onItemSelect.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import com.quasavex.assistantphone.R
import app.cashdesk.model.PayMethodInfo

class MoreMethodViewHolder(itemView: View) : MethodViewHolder(itemView) {
    override fun bind(item: PayMethodInfo) {
        super.bind(item)
    }

    /**
     * Unlike the base listener, this one does not check paymentType.
     */
    override fun createClickListener(paymentMethodInfo: PayMethodInfo): View.OnClickListener {
        return View.OnClickListener(
            fun(_: View) {
                methodListener?.onItemSelect(paymentMethodInfo)
            }
        )
    }

    override fun bindIcon(payMethodInfo: PayMethodInfo) {
        with(iconView) {
            setImageResource(R.drawable.cj_pay_icon_add_new_style)

            // 这里仅改变蒙层的样式
            val cardAvailable = isCardUsable(payMethodInfo)
            // Only the mask follows isCardUsable here. The icon tags and the icon image do not
            // depend on the item.
            with(iconMaskView) {
                if (cardAvailable) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
