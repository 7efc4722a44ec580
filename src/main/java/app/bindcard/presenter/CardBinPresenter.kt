package app.bindcard.presenter

import app.network.ResultListener
import app.pay.bindcard.AllBankSelectModel
import app.pay.bindcard.model.BankListResponse
import app.pay.bindcard.ui.BindCardLogUtils
import bankcard.model.BindCardModel
import bindcard.model.BankCardData
import org.json.JSONObject

/** The card-bin page's requests and log params: the bank of the number typed so far. */
class CardBinPresenter : AllBankSelectModel() {

    /** The last card-bin answer that named a bank; null while the number matches none. */
    @JvmField
    var bankCardData: BankCardData? = null

    /** The bind-card requests the page's quick fill sends (the account's own mobile). */
    private val model = BindCardModel()

    fun getModel(): BindCardModel = model

    fun getCommonParams(): JSONObject = BindCardLogUtils.buildParams()

    fun logEvent(event: String) {
        BindCardLogUtils.onEvent(event, getCommonParams())
    }

    /** The reserved mobile was checked when its row lost focus: 1 complete, 0 not. */
    fun logMobileCheckResult(result: Int) {
        BindCardLogUtils.onEvent("wallet_addbcard_page_input_check", getCommonParams().put("input_type", "mobile").put("result", result))
    }

    fun appendCommonParams(params: JSONObject) {
        val common = getCommonParams()
        common.keys().forEach { params.put(it, common.get(it)) }
    }

    /** A button of the page's error dialog was clicked: the button's text and the dialog's. */
    fun reportDialogClick(buttonName: String?, pageDesc: String?) {
        BindCardLogUtils.onEvent("wallet_addbcard_page_error_click", getCommonParams().put("button_name", buttonName).put("page_desc", pageDesc))
    }

    /** The bank refused the card's details: its code and message. */
    fun reportError(code: String?, msg: String?) {
        BindCardLogUtils.onEvent("wallet_addbcard_page_error_imp", getCommonParams().put("error_code", code).put("error_message", msg))
    }

    /** The recognized card's type ("DEBIT", "CREDIT"), empty before a bank is known. */
    fun getType(): String = bankCardData?.bank_info?.card_type ?: ""

    /** Asks the pay server which bank the card number cardNo belongs to; the answer reaches listener as a BankCardData. */
    fun queryCardBin(cardNo: String, listener: ResultListener<Any>?) {
        sendRequest<BankCardData>(JSONObject().put("card_no", cardNo), "bytepay.member_product.query_card_bin", null, null, true, listener)
    }

    /** Asks the pay server for the banks of the sign order that bind in one step; the answer reaches listener as a BankListResponse. */
    fun queryOneKeyBanks(signOrderNo: String?, smchId: String?, listener: ResultListener<Any>?) {
        val biz = JSONObject().put("sign_order_no", signOrderNo ?: "").put("smch_id", smchId ?: "")
        sendRequest<BankListResponse>(biz, "bytepay.member_product.get_bank_list", null, null, false, listener)
    }
}
