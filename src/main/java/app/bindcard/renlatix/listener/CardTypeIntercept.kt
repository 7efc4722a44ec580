/*
 * Click handler for the card-type step. It gathers the fields of a renlatix order request into a
 * string map and passes it to the activity's presenter. Values come from the activity's
 * renlaTixData and chosen card type, from RenlatixContext's depend object and from the bind-card
 * params, with fallbacks where a value is missing.
 */
package app.bindcard.renlatix.listener

import android.text.TextUtils
import android.view.View
import app.anim.ClickDebouncer
import app.pay.bindcard.ui.BindCardFlags
import app.pay.bindcard.ui.RenlatixContext
import pay.cardtype.BankCardType
import app.tracking.HostInfo
import app.util.text.TextHelper
import bindcard.identity.RenlaTixPresenter
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity as SelectBankCardType2Activity
import org.json.JSONObject

class CardTypeIntercept(val activity: SelectBankCardType2Activity?) :
    ClickDebouncer() {

    override fun doClick(view: View) {
        val ZERO_VALUE = SelectBankCardType2Activity.ZERO_VALUE
        val hashMap = mapOf<String, String>().toMutableMap()
        // return_url is the fixed notify address with the afterRenlatix value for the current app
        // id appended.
        val returnUrl = TextHelper.newBuilderWithString(
            "https://onekeysigncard/cardbind/renlatix/notify?afterRenlatix="
        ).append(BindCardFlags.getAfterRenlatixValue(RenlatixContext.appId))
            .toString()
        hashMap["return_url"] = returnUrl
        // The activity is asserted non-null here, and the later uses without !! rely on this smart
        // cast.
        val bankCode = activity!!.renlaTixData.bankCode
        hashMap["bank_code"] = bankCode
        var cardType: String
        // When the offered type is ALL, the user's chosen card type is sent. Otherwise the type
        // fixed in renlaTixData is sent.
        cardType = if (activity.renlaTixData.cardType == BankCardType.ALL.mType) {
            activity.selectedCardType
        } else {
            activity.renlaTixData.cardType
        }
        hashMap["card_type"] = cardType
        var source: String
        // When no depend object is set, an EmptyRenlatixDepend stands in. An empty bindCardSource
        // sends "payment_manage" instead.
        source =
            if (TextUtils.isEmpty((if (RenlatixContext.getRenlatixDepend() == null) RenlatixContext.EmptyRenlatixDepend() else RenlatixContext.getRenlatixDepend()!!).bindCardSource)) {
                "payment_manage"
            } else {
                (if (RenlatixContext.getRenlatixDepend() == null) RenlatixContext.EmptyRenlatixDepend() else RenlatixContext.getRenlatixDepend()!!).bindCardSource
            }
        hashMap["source"] = source
        // If any link in the params chain is missing, out_trade_no is sent as an empty string
        // rather than being left out.
        val outTradeNo =
            RenlatixContext.bindCardParams?.url_params?.sign_order_no ?: ""
        hashMap["out_trade_no"] = outTradeNo
        var exts: String?
        val extsJson: JSONObject = JSONObject()
        // bind_card_info is nested as a parsed JSON object only when it is non-empty. Text that
        // fails to parse is skipped, and the rest of the map is still built.
        try {
            if (!TextUtils.isEmpty((if (RenlatixContext.getRenlatixDepend() == null) RenlatixContext.EmptyRenlatixDepend() else RenlatixContext.getRenlatixDepend()!!).bindCardInfo)) {
                extsJson.put(
                    "bind_card_info",
                    JSONObject(
                        (if (RenlatixContext.getRenlatixDepend() == null) RenlatixContext.EmptyRenlatixDepend() else RenlatixContext.getRenlatixDepend()!!).bindCardInfo
                    )
                )
            }
        } catch (e: Exception) {
            // malformed bind card info is left out
        }
        exts = extsJson.toString()
        if (exts == null || exts.length <= 0) {
            exts = null
        }
        if (exts != null) {
            // When no bind card info was added, exts carries the empty object "{}".
            hashMap["exts"] = exts
        }
        // Bind-then-pay always reports "pay". Otherwise tradeScene 1 maps to balance_recharge and
        // 2 to balance_withdraw. Any other value leaves trade_scene out.
        if (activity.renlaTixData.isBindCardThenPay) {
            hashMap["trade_scene"] = "pay"
        } else {
            val tradeScene =
                (if (RenlatixContext.getRenlatixDepend() == null) RenlatixContext.EmptyRenlatixDepend() else RenlatixContext.getRenlatixDepend()!!).tradeScene
            if (tradeScene == 1) {
                hashMap["trade_scene"] = "balance_recharge"
            } else if (tradeScene == 2) {
                hashMap["trade_scene"] = "balance_withdraw"
            }
        }
        // The loader is shown even when there is no presenter, in which case no request is made.
        activity.showProgressLoading()
        val presenter: RenlaTixPresenter? = activity.renlaTixPresenter
        if (presenter != null) {
            var memberBizOrderNo = ""
            // member_biz_order_no is taken from the two-element order data when present and
            // otherwise defaults to an empty string, so the presenter never receives null for it.
            if (activity.mTwoElementOrderData != null) {
                memberBizOrderNo =
                    if (activity.mTwoElementOrderData!!.member_biz_order_no == null) "" else activity.mTwoElementOrderData!!.member_biz_order_no
            }
            presenter.createRenlaTixOrder(hashMap, memberBizOrderNo, activity.silentAuthStatus)
        }
    }
}
