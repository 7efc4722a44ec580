/*
 * Adds the bank-type page's events on top of BindCardLogger. The impression, click and agreement
 * events go through the shared five-argument logEvent, so they carry the common, card, rank and
 * voucher fields. The back click builds its own smaller set of params.
 */
package app.pay.renlatix.log

import app.anim.CashierUtils
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import org.json.JSONException

open class BindCardPageLogger : BindCardLogger() {

    fun onBankTypePageClick(bankName: String, selectBankType: String,
        supportBankType: String, voucherKey: String, voucherType: String) {
        // voucherKey and voucherType pass through unchanged and select the JSON key and the
        // voucher map entry.
        logEvent("wallet_addbcard_onestepbind_banktype_page_click", bankName, selectBankType, supportBankType,
            voucherKey, voucherType)
    }

    /**
     * The back click carries only common and card params plus page_name. It skips putRankParams
     * and the bank-type descriptions, so its bank fields come only from adapterBean.
     */
    fun onBackClick(supportBankType: String) {
        val hostInfo = RenlatixContext.hostInfo
        val merchantId: String = hostInfo?.merchantId ?: ""
        val appId: String = hostInfo?.appId ?: ""
        val buildCommonParams = CashierUtils.buildCommonParams(merchantId, appId)
        putBindCardParams(buildCommonParams, supportBankType)
        try {
            // The page is identified by name because the event name is a generic back click.
            buildCommonParams.put("page_name", "wallet_addbcard_onestepbind_banktype_page")
            BindCardLogUtils.onEvent("wallet_page_back_click", buildCommonParams)
        } catch (e: JSONException) {
        }
    }

    fun onBankTypePageAgreementClick(bankName: String, selectBankType: String,
        supportBankType: String, voucherKey: String, voucherType: String) {
        logEvent("wallet_addbcard_onestepbind_banktype_page_agreement", bankName, selectBankType, supportBankType,
            voucherKey, voucherType)
    }

    /**
     * Impression of the bank-type page, logged with the same fields as its click events.
     */
    fun onBankTypePageImp(bankName: String, selectBankType: String,
        supportBankType: String, voucherKey: String, voucherType: String) {
        logEvent("wallet_addbcard_onestepbind_banktype_page_imp", bankName, selectBankType, supportBankType,
            voucherKey, voucherType)
    }

}
