/*
 * Passes an agreement check result to a RenlaTixPresenter's view; on success the hasNameAndId flag
 * given at construction goes along with the AgreementCheckInfo.
 */
package bindcard.identity

import app.cashier.model.AgreementCheckInfo
import app.network.ResultListener

class ModelCallback(
    private val presenter: RenlaTixPresenter,
    private val hasNameAndId: Boolean
) : ResultListener<Any> {
    override fun onSuccess(response: Any?) {
        val result = response as AgreementCheckInfo?
        presenter.rootView?.onAgreementCheckSuccess(result, hasNameAndId)
    }

    override fun onFailure(code: String?, msg: String?) {
        presenter.rootView?.onAgreementCheckFail(code, msg)
    }
}
