/*
 * Passes the face verification response, or the failure code and message, to the presenter's view,
 * together with the FaceCheckParam given at construction.
 */
package bindcard.identity

import app.pay.bindcard.model.BindCardFaceVerifyResponse
import app.network.ResultListener
import app.cashier.model.FaceCheckParam

class FaceVerifyCallback(
    private val presenter: BaseRenlaTixPresenter<*>,
    private val extra: FaceCheckParam
) : ResultListener<Any> {
    override fun onSuccess(response: Any?) {
        val result = response as BindCardFaceVerifyResponse?
        presenter.rootView?.onFaceVerifySuccess(result, extra)
    }

    override fun onFailure(code: String?, msg: String?) {
        presenter.rootView?.onFaceVerifyFail(code, msg, extra)
    }
}
