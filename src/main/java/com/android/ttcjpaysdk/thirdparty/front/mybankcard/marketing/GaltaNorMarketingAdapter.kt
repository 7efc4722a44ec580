/*
 * Binds a list of bank card marketing entries to grid cells. Each entry shows either a bank icon,
 * name, voucher amount, description and bind button, or, when it is marked as tips, only a tips
 * text. The cell views live in GaltaNorMarketingViewHolder, and clicks are forwarded through
 * OnMarketingClickListener to whoever set it on the adapter. Each holder copies the listener when
 * it is created, so the listener must be assigned before the first layout pass. Holders built
 * earlier keep a null listener and get no click handlers.
 */
package com.android.ttcjpaysdk.thirdparty.front.mybankcard.marketing

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quasavex.assistantphone.R
import d.a.a.b.image.ImageLoader
import paysdk.lib.core.front.bankcard.marketing.model.BankCardActivityItem
import cashier.marketing.card.ui.ImageViewTarget
import app.util.CJPayViewUtils

class GaltaNorMarketingAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<BankCardActivityItem> = ArrayList()
    var listener: OnMarketingClickListener? = null

    interface OnMarketingClickListener {
        fun onJumpUrlClick(info: BankCardActivityItem)
        fun onActivityPageClick(info: BankCardActivityItem)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items[position]
        if (holder is GaltaNorMarketingViewHolder) {
            // Tips entries only switch visibility, and no item field is bound to their views.
            if (!currentItem.isTips) {
                holder.setTipsMode(false)
                ImageLoader.instance.loadBitmap(currentItem.icon_url, ImageViewTarget(holder.bankIcon))
                holder.bankName.text = currentItem.bank_card_name
                holder.voucherNum.text = currentItem.benefit_amount
                holder.voucherText.text = currentItem.benefit_desc
                holder.bindCardButton.text = currentItem.button_desc

                // Handlers are set only when the holder received a listener at creation.
                holder.listener?.let { currentListener ->
                    // Tapping the card opens the activity page, the button starts binding
                    CJPayViewUtils.setSafeClickListener(holder.itemLayout) {
                        currentListener.onActivityPageClick(currentItem)
                    }
                    CJPayViewUtils.setSafeClickListener(holder.bindCardButton) {
                        currentListener.onJumpUrlClick(currentItem)
                    }
                }
            } else {
                holder.setTipsMode(true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.cj_pay_bank_card_marketing_item_layout, parent, false)
        // 使用自定义的 ViewHolder
        val holder = GaltaNorMarketingViewHolder(view)
        holder.listener = this.listener
        return holder
    }

    /**
     * Ids equal positions, so with stable ids enabled, an item's id changes when entries are
     * inserted or removed before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
