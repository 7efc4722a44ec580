package app.pay.renlatix

import app.cashier.model.AgreementCheckInfo
import app.cashier.model2.BankCardRequest
import d.a.a.b.r.presenter.ContextView

/** A page that checks the user's name and ID number, with the agreements of that check. */
interface IdentityInfoView : ContextView {
    fun onLoadSuccess(result: AgreementCheckInfo?)
    fun onLoadFailed(code: String?, msg: String?)
    fun onVerifySuccess(result: BankCardRequest?)
    fun onVerifyFailed(code: String?, msg: String?)
}
