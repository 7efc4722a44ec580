/*
 * Turns clicks in the continue-pay method list into a selection on the fragment plus a
 * confirm-click report. Quick pay, add card and balance map to the method keys bank_card,
 * new_bank_card and balance. Adding a card also sends a wallet_cashier_add_newcard_click event,
 * but only when the fragment sits in a CJPayCheckoutCounterActivity.
 */
package app.cashier.fingerprint.listener

import app.cashier.params.CashierParamsBuilder
import app.counter.bean.PayChannel
import app.tracking.GaltaNorCallBackCenter
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.android.ttcjpaysdk.thirdparty.counter.adapter.CJPayBdPayContinuePayMethodAdapter
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorBdPayContinuePayMethodFragment
import org.json.JSONObject

class PayMethodCallback(private val fragment: GaltaNorBdPayContinuePayMethodFragment) : CJPayBdPayContinuePayMethodAdapter.OnPayMethodClickListener {

    override fun onQuickPay(info: PayChannel, position: Int) {
        GaltaNorBdPayContinuePayMethodFragment.handleMethodSelected(fragment, "bank_card", info, position)
        GaltaNorBdPayContinuePayMethodFragment.reportConfirmClick(fragment, "quickpay")
    }

    /**
     * The selection and confirm report happen even when the activity is not a counter activity;
     * only the extra event depends on it.
     */
    override fun onAddCard(info: PayChannel, position: Int) {
        GaltaNorBdPayContinuePayMethodFragment.handleMethodSelected(fragment, "new_bank_card", info, position)
        GaltaNorBdPayContinuePayMethodFragment.reportConfirmClick(fragment, "addcard")

        val addCardInfo = info.title
        val activity = fragment.activity
        val counterActivity = activity as? CJPayCheckoutCounterActivity
        counterActivity?.let {
            val errorCode = it.responseCode
            val errorMsg = it.responseMsg

            // The event carries the counter's stored response code and message, with the chosen
            // channel's title as addcard_info.
            val actInfo = JSONObject()
            actInfo.put("error_code", errorCode)
            actInfo.put("error_message", errorMsg)
            actInfo.put("activity_info", "[]")
            actInfo.put("from", "select_pay_bind_card")
            actInfo.put("addcard_info", addCardInfo)
            actInfo.put("method", "addcard")
            val tradeParams = CashierParamsBuilder.buildCommonParams()
            // Each actInfo entry is copied into the common params with put, so a key already
            // present there is replaced by the event's value.
            val keys = actInfo.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                tradeParams.put(key, actInfo.get(key))
            }
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_add_newcard_click", tradeParams)
        }
    }

    override fun onBalance(info: PayChannel, position: Int) {
        GaltaNorBdPayContinuePayMethodFragment.handleMethodSelected(fragment, "balance", info, position)
        GaltaNorBdPayContinuePayMethodFragment.reportConfirmClick(fragment, "balance")
    }
}
