/*
 * Logs a wallet_agreement_click event when agreement details are clicked, pairing common params
 * built from the host's merchant and app IDs (empty when no host is set) with the agreement type.
 */
package app.pay.bindcard.ui

import app.anim.CashierUtils
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.service.ICJPayAgreementCallback

object BindCardAgreementCallback : ICJPayAgreementCallback {
    override fun onClickDetailEvent(agreementType: String?) {
        val host = RenlatixContext.hostInfo
        val params = CashierUtils.buildCommonParams(host?.merchantId.orEmpty(), host?.appId.orEmpty())
        val bizParams = BindCardLogUtils.buildParams()
        CJPayViewUtils.safePut(bizParams, "agreement_type", agreementType)
        BindCardLogUtils.onEvent("wallet_agreement_click", params, bizParams)
    }
}
