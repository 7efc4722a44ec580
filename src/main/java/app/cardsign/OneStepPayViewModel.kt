package app.cardsign

import app.pay.sdk.feature.bean.ResponseData
import app.verify.flow.VerifyHandler
import app.verify.flow.VerifyNavigator
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyOneStepPayFragment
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

            override fun onClosed() {
                navigator.closeFragment(fragment, true)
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
}
