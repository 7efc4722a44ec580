/*
 * Reports a card-detail click on the all-bank-cards screen. It parses the activity's bind source
 * as JSON, adds the bank name, a localized card-type label and the page scene, then sends the
 * event.
 */
package galtanor.bankcard.activity.listener

import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import cashdesk.sdk.model.BankCardInfo
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorAllBankCardActivity
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.adapter.CJPayBankCardRVAdapter
import com.quasavex.assistantphone.R
import org.json.JSONObject

class BankCardItemClickListener(private val activity: GaltaNorAllBankCardActivity) :
    CJPayBankCardRVAdapter.OnCardClickListener {

    override fun onCardClick(e: BankCardInfo?) {
        // Without a host context the method returns before reporting, since the card-type label
        // needs string resources.
        val context = HostInfo.context ?: return

        var event = activity.bindSource
        try {
            val jsonObject = JSONObject(event)
            if (e != null) {
                jsonObject.put("bank_name", e.bank_name)
                jsonObject.put(
                    "bank_type",
                    if ("DEBIT" == e.card_type) {
                        context.resources.getString(R.string.cj_pay_debit_card)
                    } else {
                        context.resources.getString(R.string.cj_pay_credit_card)
                    })
            } else {
                // A null card still produces an event, with both bank fields set to empty strings.
                jsonObject.put("bank_name", "")
                jsonObject.put("bank_type", "")
            }
            jsonObject.put("page_scenes", "all_cards")

            GaltaNorCallBackCenter.getInstance().onEvent("wallet_bcard_manage_clickdetail", jsonObject)
        } catch (e: Exception) {

        }

    }
}
