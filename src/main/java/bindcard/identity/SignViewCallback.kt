package bindcard.identity

import app.pay.bindcard.model.BankListResponse
import app.network.ResultListener
import app.pay.renlatix.RenlaTixView

/**
 * Delivers the bank list only when the root view is a RenlaTixView; any other view type gets
 * nothing.
 */
class SignViewCallback(private val mPresenter: RenlaTixPresenter) : ResultListener<Any> {
    override fun onSuccess(response: Any?) {
        val result = response as BankListResponse?
        val view = mPresenter.rootView as? RenlaTixView
        view?.onBankListSuccess(result)
    }

    override fun onFailure(code: String?, msg: String?) {
        val view = mPresenter.rootView as? RenlaTixView
        view?.onBankListFail(code, msg)
    }
}
