/*
 * Holds the views of one marketing grid cell, looked up once when the holder is created. It
 * switches the cell between a full offer layout and a tips-only layout. The adapter fills the text
 * and icon fields and reads listener, which it assigns once at creation.
 */
package com.android.ttcjpaysdk.thirdparty.front.mybankcard.marketing

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.quasavex.assistantphone.R

class GaltaNorMarketingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val itemLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_bank_card_marketing_item_layout)
    val bankIconAndNameLayout: LinearLayout = itemView.findViewById(R.id.bank_icon_and_name_layout)
    val voucherInfoLayout: LinearLayout = itemView.findViewById(R.id.vouvher_info_layout)
    val bankIcon: ImageView = itemView.findViewById(R.id.bank_icon)
    val bankName: TextView = itemView.findViewById(R.id.bank_name)
    val voucherNum: TextView = itemView.findViewById(R.id.voucher_num)
    val voucherText: TextView = itemView.findViewById(R.id.voucher_text)
    val bindCardButton: GaltaNorCustomButton = itemView.findViewById(R.id.bind_card_btn)
    val tips: TextView = itemView.findViewById(R.id.tips)

    /**
     * Copied from the adapter at creation and never updated later.
     */
    var listener: GaltaNorMarketingAdapter.OnMarketingClickListener? = null

    /**
     * Tips mode hides the icon and name row, the voucher block and the bind button, and shows only
     * the tips text. false reverses each of these, so a recycled cell always ends in one
     * consistent layout.
     */
    fun setTipsMode(enable: Boolean) {
        bankIconAndNameLayout.visibility = if (enable) View.GONE else View.VISIBLE
        voucherInfoLayout.visibility = if (enable) View.GONE else View.VISIBLE
        bindCardButton.visibility = if (enable) View.GONE else View.VISIBLE
        tips.visibility = if (enable) View.VISIBLE else View.GONE
    }
}
