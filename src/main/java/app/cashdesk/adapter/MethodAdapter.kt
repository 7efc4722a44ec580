/*
 * Supplies payment-method rows to a list by mapping each item's paymentType to a view type and a
 * holder class. getItemType and createHolder must agree on the numbers: type 0 builds a
 * MethodNormalViewHolder and type 1 builds a MoreMethodViewHolder. bindHolder then passes the item
 * at that position to the holder. Every branch inflates the same row layout, so only the holder
 * class differs.
 */
package app.cashdesk.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.normal.viewholder.MethodNormalViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.BaseViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.MoreMethodViewHolder
import com.quasavex.assistantphone.R

class MethodAdapter(context: Context) : cashier.adapter.MethodAdapter(context) {

  override fun getDataCount(): Int {
    return items.size
  }

  /**
   * Only "addnormalcard" yields type 1. "quickpay", "addspecificcard" and every other value give
   * 0.
   */
  override fun getItemType(position: Int): Int {
    val data = items[position]
    return when (data.paymentType) {
      "quickpay", "addspecificcard" -> 0
      "addnormalcard" -> 1
      else -> 0
    }
  }

  override fun bindHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val data = items[position]
    if (holder is BaseViewHolder) {
      holder.bind(data)
    }
  }

  override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val holder: MethodViewHolder

    when (viewType) {
      1 -> {
        val moreMethodLayout = inflater.inflate(R.layout.cj_pay_item_method_normal_layout, parent,
            false)
        holder = MoreMethodViewHolder(moreMethodLayout)
      }
      0 -> {
        val normalMethodLayout = inflater.inflate(R.layout.cj_pay_item_method_normal_layout, parent,
            false)
        holder = MethodNormalViewHolder(normalMethodLayout)
      }

      else -> {
        val normalMethodLayout = inflater.inflate(R.layout.cj_pay_item_method_normal_layout, parent,
            false)
        holder = MethodViewHolder(normalMethodLayout)
      }
    }

    return holder
  }
}
