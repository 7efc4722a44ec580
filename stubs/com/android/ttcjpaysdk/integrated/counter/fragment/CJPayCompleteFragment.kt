// Stand-in for the pay SDK's integrated counter result page: the outcome of the payment, its amount and a button to leave.
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.anim.ToastUtils2
import app.pay.cashdesk.integrated.counter.data.ShareData
import com.quasavex.assistantphone.R

open class CJPayCompleteFragment : Fragment() {
    /** Told when the user is done with the result page. */
    interface CompleteListener {
        fun P1()
        fun onComplete()
    }

    @JvmField
    var listener: CompleteListener? = null

    /** SUCCESS, PROCESSING or FAIL (the trade query's status). */
    @JvmField
    var status: String = "PROCESSING"

    @JvmField
    var statusView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.cj_pay_fragment_integrated_complete, container, false)
        statusView = view.findViewById(R.id.cj_pay_status_view)
        val amount = ShareData.checkoutResponse?.data?.trade_info?.trade_amount ?: 0L
        view.findViewById<TextView>(R.id.cj_pay_total_value).text = ToastUtils2.formatAmount(amount)
        view.findViewById<TextView>(R.id.cj_pay_status_button).setOnClickListener { listener?.P1() }
        showStatus(status)
        return view
    }

    fun showStatus(newStatus: String) {
        status = newStatus
        statusView?.setText(
            when (newStatus) {
                "SUCCESS" -> R.string.cj_pay_integrated_pay_success
                "FAIL" -> R.string.cj_pay_integrated_pay_fail
                else -> R.string.cj_pay_integrated_pay_processing
            }
        )
    }
}
