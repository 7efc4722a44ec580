package app.pay.renlatix

import app.cashier.model.FaceCheckParam
import app.pay.bindcard.model.BindCardFaceVerifyResponse
import d.a.a.b.r.presenter.ContextView
import pay.sdk.core.member.bindcard.model.QuickBindBankUrl
import pay.sdk.core.member.bindcard.model.QuickBindQueryResult

/** A one-key sign page as its presenter sees it: the bank's sign page and the sign order's result. */
interface RenlaTixView2 : ContextView {
    fun onGetRenlaTixBankUrlSuccess(result: QuickBindBankUrl?)
    fun onGetRenlaTixBankUrlFail(code: String?, msg: String?)
    fun onQueryRenlaTixResultSuccess(result: QuickBindQueryResult)
    fun onQueryRenlaTixResultFail(result: QuickBindQueryResult?)

    /** The face check's answer, with the check it answers; no built sign page asks for one. */
    fun onFaceVerifySuccess(result: BindCardFaceVerifyResponse?, extra: FaceCheckParam) {}
    fun onFaceVerifyFail(code: String?, msg: String?, extra: FaceCheckParam) {}
}
