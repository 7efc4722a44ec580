package com.android.ttcjpaysdk.thirdparty.counter.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.counter.bean.PayChannel
import app.counter.view.PayMethodClickListener
import com.quasavex.assistantphone.R

/** One pay method row of the continue-pay method page: its title, its hint and its loading. */
class CJPayBdPayContinuePayMethodHolder(view: View) : RecyclerView.ViewHolder(view) {
    var clickListener: CJPayBdPayContinuePayMethodAdapter.OnPayMethodClickListener? = null
    private val title: TextView = view.findViewById(R.id.cj_pay_payment_method_title)
    private val subTitle: TextView = view.findViewById(R.id.cj_pay_payment_method_sub_title)
    private val loading: ProgressBar = view.findViewById(R.id.cj_pay_payment_method_loading)

    fun bindData(info: PayChannel) {
        title.text = info.title
        subTitle.text = info.hint
        subTitle.visibility = if (info.hint.isNullOrEmpty()) View.GONE else View.VISIBLE
        loading.visibility = if (info.showLoading) View.VISIBLE else View.GONE
        itemView.setOnClickListener(PayMethodClickListener(this, info))
    }
}
