package pay.sdk.core.bindcard.quickbind

import app.cashier.model.AgreementCheckInfo
import d.a.a.b.r.presenter.ContextView
import pay.sdk.core.base.ui.data.ProtocolListResponse
import pay.sdk.core.bindcard.base.bean.VerifyIdentityResponse

/** The quick-bind name and ID page as its presenter sees it. */
interface TwoElementAuthView : ContextView {
    fun onVerifyIdentityResult(response: VerifyIdentityResponse?)
    fun onVerifyIdentityFailed(errorCode: String?, errorMessage: String?)
    fun onProtocolListResult(response: ProtocolListResponse?)
    fun onProtocolListFailed(errorCode: String?, errorMessage: String?)

    /** The agreement check's answer; the built pages take their agreements from the protocol list instead. */
    fun onQuerySuccess(result: AgreementCheckInfo?) {}
    fun onQueryFail(code: String?, msg: String?) {}
}
