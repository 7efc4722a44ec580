package app.pay.renlatix

import app.pay.bindcard.model.BankListResponse

/** A one-key sign page that also shows the banks it can sign with. */
interface RenlaTixView : CreateOrderView {
    fun onBankListSuccess(result: BankListResponse?)
    fun onBankListFail(code: String?, msg: String?)
}
