package app.pay.renlatix

import d.a.a.b.r.presenter.ContextView
import pay.sdk.core.member.bindcard.model.QuickBindBankUrl
import pay.sdk.core.member.bindcard.model.QuickBindQueryResult

/** A one-key sign page as its presenter sees it: the bank's sign page and the sign order's result. */
interface RenlaTixView2 : ContextView {
    fun onGetRenlaTixBankUrlSuccess(result: QuickBindBankUrl?)
    fun onGetRenlaTixBankUrlFail(code: String?, msg: String?)
    fun onQueryRenlaTixResultSuccess(result: QuickBindQueryResult)
    fun onQueryRenlaTixResultFail(result: QuickBindQueryResult?)
}
