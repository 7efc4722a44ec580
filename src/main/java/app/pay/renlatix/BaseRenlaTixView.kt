package app.pay.renlatix

import android.app.Activity
import android.os.Bundle
import app.anim.CountDownManager
import app.anim.ToastUtils2
import app.eventbus.EventBus
import app.pay.event.ToggleEvent
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorSmsCodeCheckActivity
import app.cashier.model.AgreementCheckInfo
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.ui.RenlatixContext
import app.pay.pwd.action.PwdActionHandler
import app.tracking.HostInfo
import bindcard.identity.QueryCountdownListener
import bindcard.identity.RenlaTixPresenter
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.quasavex.assistantphone.R
import com.android.ttcjpaysdk.base.framework.mvp.MvpBaseLoggerActivity
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired
import d.a.a.b.r.presenter.BaseModel
import d.a.a.b.r.presenter.BasePresenter
import d.a.a.b.r.presenter.ContextView
import galtanor.sdk.core.bindcard.renlatix.TwoElementAuthCallback
import pay.sdk.core.base.ui.data.ProtocolListResponse
import pay.sdk.core.bindcard.base.bean.VerifyIdentityResponse
import pay.sdk.core.bindcard.quickbind.TwoElementAuthView
import pay.sdk.core.member.bindcard.model.QuickBindBankUrl
import pay.sdk.core.member.bindcard.model.QuickBindOrder
import pay.sdk.core.member.bindcard.model.QuickBindQueryResult
import pay.ui.dialog.LoadingDialogManager

/**
 * The base of the quick-bind pages of a chosen bank and card type: the bank row the user picked, the page's
 * loading, and the answers of the name and ID check handed on to the page. Once the check passes, the one-key
 * sign order of that bank and card type is placed, the bank's sign page opened and the order followed until
 * signed (as the card-type page does).
 */
abstract class BaseRenlaTixView<P : BasePresenter<out BaseModel, out ContextView>, L : PwdActionHandler> :
    MvpBaseLoggerActivity<P, L>(), TwoElementAuthView, TwoElementAuthCallback, CreateOrderView {

    @CJPayAutoWired("quick_bind_data")
    @JvmField
    var renlaTixData: BankCardItem = BankCardItem()

    /** The card type the user chose on the card-type page. */
    abstract val selectedBankCardType: String

    /** The bind-card order the name and ID are checked under. */
    abstract val memberBizOrderNo: String

    val renlaTixPresenter = RenlaTixPresenter()
    var signOrderNo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        renlaTixPresenter.attachView(ProductProtocolApi(), this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        renlaTixPresenter.detachView()
        super.onDestroy()
    }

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
        if (response != null && response.isResponseOK()) {
            showProgressLoading()
            val params = hashMapOf("bank_code" to renlaTixData.bankCode, "card_type" to selectedBankCardType,
                "exts" to renlaTixPresenter.buildBindCardExts(RenlatixContext.getRenlatixDepend().bindCardInfo))
            if (renlaTixData.isBindCardThenPay) params["trade_scene"] = "pay"
            renlaTixPresenter.createRenlaTixOrder(params, memberBizOrderNo, false)
        }
    }

    override fun onVerifyIdentityFailed(errorCode: String?, errorMessage: String?) {
        hideProgressLoading()
        onVerifyError(errorCode, errorMessage)
    }

    override fun onProtocolListFailed(errorCode: String?, errorMessage: String?) {
        onRequestError(errorCode, errorMessage)
    }

    abstract override fun onProtocolListResult(result: ProtocolListResponse?)

    override fun onCreateRenlaTixOrderSuccess(result: QuickBindOrder?) {
        if (result == null || !result.isResponseOK) {
            onCreateRenlaTixOrderFail(result?.code, result?.msg)
            return
        }
        signOrderNo = result.member_biz_order_no
        renlaTixPresenter.getRenlaTixBankUrl(signOrderNo, RenlatixContext.getRenlatixDepend().bindCardInfo)
    }

    override fun onCreateRenlaTixOrderFail(code: String?, msg: String?) {
        hideProgressLoading()
        ToastUtils2.showToast(this, if (msg.isNullOrEmpty()) getString(R.string.cj_pay_network_error) else msg)
    }

    override fun onGetRenlaTixBankUrlSuccess(result: QuickBindBankUrl?) {
        if (result == null || !result.isResponseOK) {
            onCreateRenlaTixOrderFail(result?.code, result?.msg)
            return
        }
        hideProgressLoading()
        goRenlaTixBankProxy { openBankSignPage(this, renlaTixPresenter, result.url, signOrderNo) }
    }

    override fun onGetRenlaTixBankUrlFail(code: String?, msg: String?) = onCreateRenlaTixOrderFail(code, msg)

    /** Signed at the bank: the bind ends as a four-element bind does, its card handed on to the flow's caller. */
    override fun onQueryRenlaTixResultSuccess(result: QuickBindQueryResult) {
        finish()
        GaltaNorSmsCodeCheckActivity.onBindCardSuccess(RenlatixContext.getRenlatixDepend().isIndependentBindCard(), result.card_info)
        EventBus.post(ToggleEvent(true))
    }

    override fun onQueryRenlaTixResultFail(result: QuickBindQueryResult?) {
        ToastUtils2.showToast(this, if (result?.msg.isNullOrEmpty()) getString(R.string.cj_pay_network_error) else result!!.msg)
    }

    override fun onAgreementCheckSuccess(result: AgreementCheckInfo?, hasNameAndId: Boolean) {}

    override fun onAgreementCheckFail(code: String?, msg: String?) {}
}

/** The user signs on the bank's page; the sign order is asked after every second until it ends. */
fun openBankSignPage(activity: Activity, presenter: RenlaTixPresenter, url: String?, signOrderNo: String) {
    GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
        ?.startH5(H5ParamBuilder().setContext(activity).setUrl(url).setHostInfo(HostInfo.toJson(RenlatixContext.hostInfo)))
    CountDownManager.start(presenter.timerTag, 300_000L, 1_000L,
        QueryCountdownListener(presenter, mapOf("member_biz_order_no" to signOrderNo)))
}
