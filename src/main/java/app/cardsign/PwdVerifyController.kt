/*
 * Drives the no-password verify step. It submits trade confirm requests with req_type "10" through
 * the navigator config and reports their start and failure to a MessageListener. A submit comes
 * from received JSON or from a height change whose old height is 4. Responses pass through
 * canHandle, which clears isRelease and shows the error text or a dialog. release reports a
 * network error text when a context exists.
 */
package app.cardsign

import app.pay.sdk.feature.bean.ResponseData
import app.tracking.Logger2
import app.util.text.TextHelper
import app.verify.flow.VerifyHandler
import app.verify.flow.VerifyManager
import app.verify.flow.VerifyNavigator
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.quasavex.assistantphone.R
import org.json.JSONObject

class PwdVerifyController(navigator: VerifyNavigator) : VerifyHandler(navigator) {
    @JvmField var listener: MessageListener? = null
    var isRelease = false

    override fun onJsonReceived(params: JSONObject) {
        // Adds req_type "10" to the caller's own object before submitting it, so the caller's JSON
        // is changed too.
        params.put("req_type", "10")
        navigator.config.submitTradeConfirm(params, this)
        this.notifyTradeStart()
    }

    override fun onHeightChanged(
        oldHeight: Int,
        newHeight: Int,
        event: Int,
        animated: Boolean,
    ) {
        // Only an old height of 4 with a live context triggers a submit; every other change is
        // ignored.
        if (oldHeight != 4 || navigator.context == null) {
            return
        }

        Logger2.log("验证-无")
        // Logs and selects the verify type with the same text before sending an otherwise empty
        // request.
        navigator.selectVerifyType("无")
        if (navigator.context != null) {
            val req = JSONObject()
            req.put("req_type", "10")
            // isRelease is set before submitting and cleared again by canHandle or release.
            this.isRelease = true
            this.notifyTradeStart()

            navigator.config.submitTradeConfirm(req, this)
        }
    }

    interface MessageListener {
        fun onTradeConfirmStart()
        fun onTradeConfirmFailed(message: String?)
    }

    override fun getPageHeight(): Int {
        return 0
    }

    /**
     * Passes the answer's message to the listener.
     */
    override fun bindData(response: ResponseData) {
        val listener = this.listener
        if (listener != null) {
            listener.onTradeConfirmFailed(response.msg)
        }
    }

    /**
     * Without a context nothing happens and isRelease keeps its value.
     */
    override fun release() {
        val activity = navigator.context
        if (null != activity) {
            isRelease = false
            val listener = this.listener
            if (null != listener) {
                listener.onTradeConfirmFailed(
                    TextHelper.getResourceString(
                        activity,
                        "vmContext.mContext",
                        R.string.cj_pay_network_error
                    )
                )
            }
        }
    }

    override fun canHandle(response: ResponseData): Boolean {
        isRelease = false
        // Any code other than CD000000 or GW400008 reports a failure with an empty message, and
        // the button check still runs afterwards.
        if ("CD000000" != response.code && "GW400008" != response.code) {
            listener?.onTradeConfirmFailed("")
        }
        val verifyButtonInfo = response.button_info
        // Button status "1" counts as handled even when no context exists. Type "4" sends the page
        // description to the listener, and any other type shows a dialog on the activity.
        if (verifyButtonInfo != null && "1" == verifyButtonInfo.button_status) {
            val activity = navigator.context
            if (null != activity) {
                if ("4" == verifyButtonInfo.button_type) {
                    listener?.onTradeConfirmFailed(verifyButtonInfo.page_desc)
                } else {
                    showDialog(activity as BaseActivity, verifyButtonInfo)
                }
            }
            return true
        }
        return false
    }

    private fun notifyTradeStart() {
        // onTradeConfirmStart is called only when a listener is set.
        if (listener == null) return

        listener?.onTradeConfirmStart()
    }

    /**
     * Never claims a response.
     */
    override fun handleResponse(response: ResponseData, vh: VerifyHandler?): Boolean {
        return false
    }
}
