/*
 * Handles verification outcomes for the balance activity. Failures and results go to the
 * activity's trade-confirm handlers. Success stores the parsed result in BalanceCache and resets
 * payment state, and a failed login clears the cache. Login failure, verify result and success
 * also re-enable swipe-to-finish.
 */
package galtanor.balance.ui

import app.eventbus.EventBus
import app.pay.event.SuccessEvent
import app.pay.event.ToggleEvent
import galtanor.balance.model.BalanceCache
import galtanor.balance.model.BalanceQueryResult
import app.pay.sdk.feature.bean.ResponseData
import app.verify.flow.VerifyHandler
import app.verify.flow.VerifyManager
import d.a.a.a.k.model.PopupConfig
import com.android.ttcjpaysdk.thirdparty.balance.activity.GaltaNorBalanceActivity
import app.util.CJPayViewUtils as GaltaNorViewUtils
import org.json.JSONObject
import app.tracking.GaltaNorCallBackCenter

class BalanceVerifyCallback(@JvmField val activity: GaltaNorBalanceActivity) : VerifyManager.VerifyCallback {

    override fun onLoginFailed() {
        val activity = this.activity
        // Clears balanceResult, loginState, sdkConfig, sessionToken and userInfo. inputAmount,
        // tradeData and processId stay as they were.
        BalanceCache.sdkConfig = null
        BalanceCache.userInfo = null
        BalanceCache.balanceResult = null
        BalanceCache.loginState = null
        BalanceCache.sessionToken = ""
        GaltaNorCallBackCenter.getInstance().setResultCode(108)
        if (activity != null) {
            val eventBus = EventBus
            // SuccessEvent is posted first, then ToggleEvent(false, 1).
            eventBus.post(SuccessEvent())
            eventBus.post(ToggleEvent(false, 1))
        }
        this.activity.mSwipeToFinishView?.setSwipeEnabled(true)
    }

    /**
     * Unlike onVerifyResult, this also passes the handler and leaves swipe-to-finish unchanged.
     */
    override fun onVerifyFailed(responseData: ResponseData?, handler: VerifyHandler?) {
        this.activity.handleTradeConfirmWithCallback(responseData, handler)
    }

    override fun onVerifyResult(responseData: ResponseData?, verifyParams: PopupConfig) {
        val swipeToFinishView = this.activity.mSwipeToFinishView
        if (swipeToFinishView != null) {
            swipeToFinishView.setSwipeEnabled(true)
        }
        // Swipe is re-enabled before the response is handled.
        this.activity.handleTradeConfirmResponse(responseData)
    }

    override fun onSuccess(sharedParams: Map<String, String>, response: JSONObject?) {
        // The cache is replaced before resetPaymentState is called.
        BalanceCache.balanceResult = GaltaNorViewUtils.fromJson(response, BalanceQueryResult::class.java)
        this.activity.resetPaymentState()
        this.activity.mSwipeToFinishView?.setSwipeEnabled(true)
    }

    override fun toConfirm() {
    }
}
