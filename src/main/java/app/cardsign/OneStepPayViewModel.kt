package app.cardsign

import app.pay.sdk.feature.bean.ResponseData
import app.verify.flow.VerifyHandler
import app.verify.flow.VerifyNavigator
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyOneStepPayFragment
import app.anim.CashierUtils
import app.tracking.GaltaNorCallBackCenter
import cashdesk.sdk.model.RetainInfo
import keepdialog.KeepDialogHelper
import org.json.JSONObject

/**
 * No-password (one-step) pay step of the verify flow: the cashier hands it the payment's
 * parameters and it confirms the trade without a password; its caller hears start, end and failure.
 */
class OneStepPayViewModel(navigator: VerifyNavigator) : VerifyHandler(navigator) {
    @JvmField var callback: PayCallback? = null
    // How the confirm shows: 1 the plain pay panel, 2 the new dialog, 0 neither.
    @JvmField var dialogType = 0
    // The keep dialog's "stay" went back to the old dialog; the fingerprint step reopens animated on a retry.
    var isOldDialogMode = false
    var isRetry = false

    interface PayCallback {
        fun onTradeConfirmStart(dialogType: Int)
        fun onHideLoading(msg: String?)
        fun onTradeConfirmFailed(msg: String?)
    }

    fun isPlainPayMode(): Boolean = dialogType == 1

    fun isNewDialogMode(): Boolean = dialogType == 2

    private fun payAccountInfo() = (navigator.host.config.extraProvider as? CJPayVerifyProvider.VerifyParams)?.getPayAccountInfo()

    /** The panel shows the no-password checkbox (its tip is given). */
    fun hasTipsCheckbox(): Boolean = !payAccountInfo()?.tips_checkbox.isNullOrEmpty()

    /** The payment has no no-password confirm texts at all. */
    val isTipsEmpty: Boolean
        get() = payAccountInfo() == null

    /** Sends the one-step trade confirm again. */
    fun startPayRequest() {
        onJsonReceived(JSONObject())
    }

    /** Goes on with the password step (status 0); step tells how the page comes in. */
    fun notifyStep(step: Int) {
        navigator.host.dispatchActivityResult(0, step, step, true)
    }

    /** Status 3 asks for the no-password confirm page; its confirm starts the trade confirm. */
    override fun onHeightChanged(status: Int, lastHeight: Int, currentHeight: Int, animated: Boolean) {
        if (status != 3) {
            return
        }
        navigator.selectVerifyType("免密")
        val fragment = VerifyOneStepPayFragment()
        fragment.payInfoHolder = navigator.host.config.extraProvider as? CJPayVerifyProvider.VerifyParams
        fragment.callback = object : VerifyOneStepPayFragment.Callback {
            override fun onResumed() {}

            override fun onShow(text: String) {}

            override fun onConfirm() {
                fragment.onCheckedChanged(true)
                onJsonReceived(JSONObject())
            }

            override fun onResult(success: Boolean) {}

            // A retain offer keeps the page open behind its keep dialog.
            override fun onClosed() {
                val retainInfo = (navigator.host.config.extraProvider as? CJPayVerifyProvider.VerifyParams)?.counterData?.retain_info ?: RetainInfo()
                val keepConfig = BioDialogParams(this@OneStepPayViewModel, navigator.host.config.merchantInfo?.tradeConfirmParams?.trade_no ?: "",
                    retainInfo, false, false, BioVerifyCallback(this@OneStepPayViewModel))
                if (!KeepDialogHelper.tryShowKeepDialog(navigator.context, keepConfig)) {
                    navigator.closeFragment(fragment, true)
                }
            }
        }
        navigator.openFragment(fragment, true, 1, 1, false)
    }

    override fun onJsonReceived(params: JSONObject) {
        callback?.onTradeConfirmStart(dialogType)
        navigator.config.submitTradeConfirm(params, this)
    }

    override fun canHandle(responseData: ResponseData): Boolean = false

    override fun bindData(responseData: ResponseData) {
        callback?.onTradeConfirmFailed(responseData.msg)
    }

    override fun handleResponse(responseData: ResponseData, previousHandler: VerifyHandler?): Boolean = false

    override fun release() {
        callback?.onHideLoading("")
    }

    companion object {
        /** The keep dialog's event: "0" cancel, "1" keep, "" shown, "2" retain. */
        @JvmStatic
        fun trackKeepPopEvent(owner: OneStepPayViewModel, buttonType: String) {
            val params = CashierUtils.buildLogParams(owner.navigator)
            try {
                params.put("button_type", buttonType)
            } catch (e: Exception) {
            }
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_onestep_keep_pop_click", params)
        }
    }
}
