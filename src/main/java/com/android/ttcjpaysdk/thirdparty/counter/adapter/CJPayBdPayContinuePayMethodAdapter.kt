package com.android.ttcjpaysdk.thirdparty.counter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.counter.bean.PayChannel
import com.quasavex.assistantphone.R

/**
 * The continue-pay method page's list: one row a pay method (balance, bound card, add a card); a
 * tapped row goes to logoCallBack by its payment type.
 */
class CJPayBdPayContinuePayMethodAdapter(val context: Context?, val showType: Int) :
    RecyclerView.Adapter<CJPayBdPayContinuePayMethodHolder>() {

    interface OnPayMethodClickListener {
        fun onQuickPay(info: PayChannel, position: Int)
        fun onAddCard(info: PayChannel, position: Int)
        fun onBalance(info: PayChannel, position: Int)
    }

    var logoCallBack: OnPayMethodClickListener? = null

    private val items = ArrayList<PayChannel>()

    fun updateData(list: List<PayChannel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CJPayBdPayContinuePayMethodHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cj_pay_item_payment_method_layout, parent, false)
        return CJPayBdPayContinuePayMethodHolder(view)
    }

    override fun onBindViewHolder(holder: CJPayBdPayContinuePayMethodHolder, position: Int) {
        holder.clickListener = logoCallBack
        holder.bindData(items[position])
    }
}
