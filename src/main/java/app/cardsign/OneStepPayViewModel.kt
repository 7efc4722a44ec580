package app.cardsign

import app.pay.sdk.feature.bean.ResponseData
import app.verify.flow.VerifyHandler
import app.verify.flow.VerifyNavigator
import org.json.JSONObject

/**
 * No-password (one-step) pay step of the verify flow: the cashier hands it the payment's
 * parameters and it confirms the trade without a password; its caller hears start, end and failure.
 */
class OneStepPayViewModel(navigator: VerifyNavigator) : VerifyHandler(navigator) {
    @JvmField var callback: PayCallback? = null
    // How the confirm shows: 1 the plain pay panel, 2 the new dialog, 0 neither.
    @JvmField var dialogType = 0

    interface PayCallback {
        fun onTradeConfirmStart(dialogType: Int)
        fun onHideLoading(msg: String?)
        fun onTradeConfirmFailed(msg: String?)
    }

    fun isPlainPayMode(): Boolean = dialogType == 1

    fun isNewDialogMode(): Boolean = dialogType == 2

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
}
