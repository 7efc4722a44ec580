/*
 * Shows a flat list of bank entries in a RecyclerView. Entries flagged isIndex become
 * initial-letter header rows and all others become clickable bank rows. getItemViewType picks type
 * 0 or 1 from that flag, and onCreateViewHolder inflates the matching layout and caches its child
 * views in the holder. onBindViewHolder then fills those views from bankList and colors the
 * dividers through resolveThemeColor. Clicks on bank rows go to itemClickListener.
 */
package com.android.ttcjpaysdk.bindcard.base.adpter

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView

import com.quasavex.assistantphone.R

import common.ui.view.click.ClickUtils
import app.pay.bindcard.model.BankCardItem
import d.a.a.b.image.ImageLoader

/**
 * bankList is indexed directly by adapter position, so each position maps to exactly one entry and
 * the item count equals the list size.
 */
class AllBankCardListAdapter(
    @JvmField val activity: Activity,
    @JvmField val bankList: List<BankCardItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means taps on bank rows do nothing; it is read when a tap happens, so setting it after
     * rows are bound still takes effect.
     */
    @JvmField
    var itemClickListener: ((item: BankCardItem) -> Unit)? = null


    override fun getItemCount(): Int {
        return bankList.size
    }

    // 0: index header row, 1: bank row
    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions fall back to the bank row type, so this method never indexes
        // outside bankList.
        return if (position < 0 || bankList.size <= position) {
            1
        } else {
            if (bankList[position].isIndex) {
                0
            } else {
                1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            // If the holder is not the kind this type expects, or the position is out of range,
            // the row is left unbound rather than cast unsafely.
            if (holder !is IndexViewHolder || position < 0 || bankList.size <= position) {
                return
            }
            val item: BankCardItem = bankList.get(position)

            holder.indexText?.text = item.bankInitials
            holder.topDivider?.setBackgroundColor(resolveThemeColor(R.attr.cj_pay_page_bg_shape_color))
            holder.bottomDivider?.setBackgroundColor(resolveThemeColor(R.attr.cj_pay_page_bg_shape_color))
            holder.topDivider?.visibility = View.VISIBLE
            holder.bottomDivider?.visibility = View.VISIBLE
        } else {
            if (holder !is BankViewHolder || position < 0 || bankList.size <= position) {
                return
            }
            val item: BankCardItem = bankList.get(position)


            // The lambda captures the bind-time position and looks the item up again on each tap,
            // so a row bound at position 3 reports bankList[3].
            ClickUtils.setClickListener(holder.itemView) {
                itemClickListener?.invoke(bankList[position])
            }

            holder.bankName?.text = item.bankName
            ImageLoader.instance.display(activity, item.bankIconUrl, holder.bankIcon)

            holder.bottomDivider?.setBackgroundColor(resolveThemeColor(R.attr.cj_pay_page_bg_shape_color))
            // hide the divider on the last row and on a row followed by an index row
            holder.bottomDivider?.visibility =
                if (position == bankList.lastIndex || (position + 1 >= 0 && bankList.size
                        .toInt() > position + 1 && bankList.get(
                        position + 1
                    ).isIndex)
                ) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 gets the index layout; every other value, including the out-of-range fallback
        // 1, gets the bank layout.
        if (viewType == 0) {
            val indexView: View = LayoutInflater.from(activity)
                .inflate(R.layout.cj_pay_all_bank_select_index_item_layout, parent, false)
            val indexViewHolder: IndexViewHolder = IndexViewHolder(indexView)
            indexViewHolder.indexText = indexView.findViewById(R.id.tv_index)
            indexViewHolder.topDivider = indexView.findViewById(R.id.top_divider)
            indexViewHolder.bottomDivider = indexView.findViewById(R.id.bottom_divider)
            return indexViewHolder
        } else {
            val itemView: View = LayoutInflater.from(activity)
                .inflate(R.layout.cj_pay_all_bank_select_bank_item_layout, parent, false)
            val bankViewHolder: BankViewHolder = BankViewHolder(itemView)
            bankViewHolder.bankIcon = itemView.findViewById(R.id.iv_bank_icon)
            bankViewHolder.bankName = itemView.findViewById(R.id.tv_bank_name)
            bankViewHolder.bottomDivider = itemView.findViewById(R.id.bottom_divider)

            return bankViewHolder
        }
    }

    class IndexViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var indexText: TextView? = null
        var topDivider: View? = null
        var bottomDivider: View? = null
    }

    class BankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bankIcon: ImageView? = null
        var bankName: TextView? = null
        var bottomDivider: View? = null
    }

    /**
     * Resolves the attribute against the activity theme and returns the raw data field. The
     * boolean result of resolveAttribute is not checked, so only an exception switches to the
     * defResId color resource.
     */
    fun resolveThemeColor(
        @AttrRes attrRes: Int,
        @ColorRes defResId: Int = R.color.cj_pay_color_gray_161823_opacity_34
    ): Int {
        try {
            val typedValue: TypedValue = TypedValue()
            activity.getTheme().resolveAttribute(attrRes, typedValue, true)
            return typedValue.data
        } catch (e: java.lang.Exception) {
            return activity.getResources().getColor(defResId)
        }
    }
}
