package app.pay.renlatix

import app.cashier.model.AgreementCheckInfo
import pay.sdk.core.member.bindcard.model.QuickBindOrder

/** A one-key sign page that places the sign order and checks its agreements. */
interface CreateOrderView : RenlaTixView2 {
    fun onCreateRenlaTixOrderSuccess(result: QuickBindOrder?)
    fun onCreateRenlaTixOrderFail(code: String?, msg: String?)
    fun onAgreementCheckSuccess(result: AgreementCheckInfo?, hasNameAndId: Boolean)
    fun onAgreementCheckFail(code: String?, msg: String?)
}
