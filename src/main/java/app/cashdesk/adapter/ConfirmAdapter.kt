/*
 * Supplies payment rows to a confirmation list, choosing between a grouped and a single row layout
 * for each item. The base class holds items and inflater. getItemType picks a view type from each
 * item's paymentType, createHolder inflates the layout for that type, and bindHolder hands the
 * item at a position to its holder.
 */
package app.cashdesk.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.normal.viewholder.GroupTypeNormalViewHolder
import com.android.ttcjpaysdk.integrated.counter.normal.viewholder.SingleTypeNormalViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.BaseViewHolder
import com.quasavex.assistantphone.R

class ConfirmAdapter(context: Context) : cashier.adapter.ConfirmAdapter(context) {
  override fun getDataCount(): Int {
    return items.size
  }

  /**
   * Type 0 (grouped) is for "quickpay" and "addcard", and type 1 (single) is for any other
   * paymentType value.
   */
  override fun getItemType(position: Int): Int {
    val data = items[position]
    val paymentType = data.paymentType
    return when (paymentType) {
      "quickpay", "addcard" -> 0
      else -> 1
    }
  }

  override fun bindHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val data = items[position]
    // Holders that are not a BaseViewHolder are left unbound.
    if (holder is BaseViewHolder) {
      holder.bind(data)
    }
  }

  override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val holder: BaseViewHolder

    when (viewType) {
      1 -> {
        val singleTypeLayout = inflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout,
            parent, false)

        holder = SingleTypeNormalViewHolder(singleTypeLayout)
      }
      0 -> {
        val groupTypeLayout = inflater.inflate(R.layout.cj_pay_item_confirm_group_type_layout,
            parent, false)

        holder = GroupTypeNormalViewHolder(
            groupTypeLayout)
      }

      else -> {
        val singleTypeLayout = inflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout,
            parent, false)

        holder = SingleTypeNormalViewHolder(singleTypeLayout)
      }
    }

    return holder
  }
}
