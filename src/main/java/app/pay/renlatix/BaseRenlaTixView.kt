package app.pay.renlatix

import app.pay.bindcard.model.BankCardItem
import app.pay.pwd.action.PwdActionHandler
import com.android.ttcjpaysdk.base.framework.mvp.MvpBaseLoggerActivity
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired
import d.a.a.b.r.presenter.BaseModel
import d.a.a.b.r.presenter.BasePresenter
import d.a.a.b.r.presenter.ContextView
import galtanor.sdk.core.bindcard.renlatix.TwoElementAuthCallback
import pay.sdk.core.base.ui.data.ProtocolListResponse
import pay.sdk.core.bindcard.base.bean.VerifyIdentityResponse
import pay.sdk.core.bindcard.quickbind.TwoElementAuthView
import pay.ui.dialog.LoadingDialogManager

/**
 * The base of the quick-bind pages of a chosen bank and card type: the bank row the user picked, the page's
 * loading, and the answers of the name and ID check handed on to the page.
 */
abstract class BaseRenlaTixView<P : BasePresenter<out BaseModel, out ContextView>, L : PwdActionHandler> :
    MvpBaseLoggerActivity<P, L>(), TwoElementAuthView, TwoElementAuthCallback {

    @CJPayAutoWired("quick_bind_data")
    @JvmField
    var renlaTixData: BankCardItem = BankCardItem()

    /** The card type the user chose on the card-type page. */
    abstract val selectedBankCardType: String

    abstract fun showProgressLoading()

    abstract fun hideProgressLoading()

    /** Opens the bank's page through jumpBankAction. */
    open fun goRenlaTixBankProxy(jumpBankAction: () -> Unit) {
        jumpBankAction()
    }

    open fun onRequestError(code: String?, msg: String?) {}

    fun showStyleLoading() {
        LoadingDialogManager.showLoadingView(this)
    }

    fun hideStyleLoading() {
        LoadingDialogManager.cancelLoading()
    }

    override fun onVerifyIdentityResult(response: VerifyIdentityResponse?) {
        hideProgressLoading()
        onVerifyResult(response)
    }

    override fun onVerifyIdentityFailed(errorCode: String?, errorMessage: String?) {
        hideProgressLoading()
        onVerifyError(errorCode, errorMessage)
    }

    override fun onProtocolListFailed(errorCode: String?, errorMessage: String?) {
        onRequestError(errorCode, errorMessage)
    }

    abstract override fun onProtocolListResult(result: ProtocolListResponse?)
}
