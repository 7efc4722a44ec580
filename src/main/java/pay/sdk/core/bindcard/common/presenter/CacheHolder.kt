package pay.sdk.core.bindcard.common.presenter

import app.cashier.callback3.VerifyPwdCallback
import app.cashier.model2.VerifyPwdResult
import app.network.ResultListener
import app.pay.bindcard.AllBankSelectModel
import d.a.a.b.r.presenter.BasePresenter

/** The bind-card password page's presenter: sends the typed password and hands the answer to the page. */
class CacheHolder : BasePresenter<AllBankSelectModel, VerifyPwdCallback>() {

    fun verifyPassword(smchId: String, orderNo: String, pwd: String) {
        model?.verifyPassword(smchId, orderNo, pwd, object : ResultListener<Any> {
            override fun onSuccess(response: Any?) {
                rootView?.onVerifyPwdSuccess(response as? VerifyPwdResult)
            }

            override fun onFailure(code: String?, msg: String?) {
                rootView?.onVerifyPwdFail(code, msg)
            }
        })
    }
}
