/*
 * When agreement details are clicked, sends a wallet_agreement_click event whose common params use
 * the current host's merchant and app IDs, or empty strings without a host, and whose biz params
 * carry the agreement type.
 */
package app.pay.bindcard.ui

import app.anim.CashierUtils
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.service.ICJPayAgreementCallback

object RenlatixAgreementCallback : ICJPayAgreementCallback {
    override fun onClickDetailEvent(agreementType: String?) {
        val host = RenlatixContext.hostInfo
        val params = CashierUtils.buildCommonParams(host?.merchantId.orEmpty(), host?.appId.orEmpty())
        val bizParams = BindCardLogUtils.buildParams()
        CJPayViewUtils.safePut(bizParams, "agreement_type", agreementType)
        BindCardLogUtils.onEvent("wallet_agreement_click", params, bizParams)
    }
}
