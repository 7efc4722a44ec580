/*
 * Shows a translucent loading screen, asks the presenter for the user's cash-desk info for the
 * page type, and routes the response. A success code goes to the subclass's `onPaySuccess`. A
 * limit error opens `CJPayLimitErrorActivity` and reports result 303. Any other failure clears
 * `BalanceCache` and notifies a status code. `reset` posts a `SuccessEvent`, which this activity
 * also observes, so every failure path ends with the activity finishing itself unless it is
 * already finishing.
 */
package com.android.ttcjpaysdk.thirdparty.balance.activity

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import app.tracking.GaltaNorCallBackCenter
import app.eventbus.Event2 as BaseEvent
import app.eventbus.EventBus
import app.pay.event.SuccessEvent
import app.pay.event.ToggleEvent
import d.a.a.b.r.presenter.BaseModel
import app.anim.AnimationUtils2
import app.anim.CashierUtils
import app.anim.ToastUtils2
import galtanor.balance.model.BalanceCache
import galtanor.balance.model.BalanceQueryResult
import galtanor.core.pay.balance.page.model.BalanceModel
import galtanor.balance.ui.BalanceTransitionFinisher as DelayedTask
import app.balance.banner.BalancePageView
import cashdesk.sdk.model.CheckoutData as CashDeskResponse
import com.android.ttcjpaysdk.thirdparty.activity.CJPayLimitErrorActivity
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import org.json.JSONObject

abstract class GaltaNorBalanceTransitionActivity : GaltaNorBalanceBaseActivity(), BalancePageView {

    override fun bindViews() {
        super.bindViews()
        // Keeps the soft keyboard hidden while the transition screen is shown.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setHalfTranslucent()
        rootLayout?.let {
            val backgroundColor = "#00000000".takeIf { color -> color.isNotBlank() }
            if (backgroundColor != null) {
                it.setBackgroundColor(Color.parseColor(backgroundColor))
            } else {
                AnimationUtils2.animateBackgroundColor(it, -1, -1)
            }
        }

        // The host flag is consumed here, so only the first bind after it is set skips the loader.
        // Returning early skips `loadingView.show()` below.
        BalanceCache.hostInfo?.run {
            if (isTransCheckoutCounterActivityWhenLoading) {
                isTransCheckoutCounterActivityWhenLoading = false

                hideLoading()

                return
            }
        }

        loadingView?.show()
    }

    override fun updateUserInfo(
        bean: CashDeskResponse?,
        needOpenDirectListPage: Boolean,
        isProcessDeductionAlert: Boolean,
        hasOpenSuccessToast: Boolean
    ) {
        // Responses that arrive after the activity is no longer available are dropped, including
        // the `hideLoading` call.
        if (CJPayViewUtils.isActivityAvailable(this@GaltaNorBalanceTransitionActivity)) {
            if (bean != null) {
                BalanceCache.cashDeskResponse = bean
                // Stores the first quick-pay card, or null when the card list is missing or empty.
                BalanceCache.selectedCard = bean.paytype_info?.quick_pay?.cards?.takeIf { it.isNotEmpty() }?.get(0)
                when {
                    "CD000000" == bean.code -> {
                        onPaySuccess()
                    }
                    // 错误码第 3~6 位为 4009 时跳转限额错误页
                    bean.code.length >= 6 && "4009" == bean.code.substring(2, 6) -> {
                        val merchantId = BalanceCache.hostInfo?.merchantId
                        val appId = BalanceCache.hostInfo?.appId
                        val intent = Intent(this, CJPayLimitErrorActivity::class.java).apply {
                            putExtra("key_type", "支付")
                            putExtra("key_theme", "")
                            putExtra("param_is_independent_bind_card", false)
                            putExtra("MERCHANT_ID", merchantId)
                            putExtra("APP_ID", appId)
                        }
                        startActivity(intent)
                        // The close animation runs first, then the callback center is told 303.
                        // The delayed task receives this activity and runs 500 ms later on the
                        // main thread.
                        CashierUtils.executeCloseAnimation(this)
                        GaltaNorCallBackCenter.getInstance().run {
                            setResultCode(303)
                            notifyPayResult()
                        }
                        Handler(Looper.getMainLooper()).postDelayed(DelayedTask(this), 500L)
                    }
                    else -> {
                        reportTopUpFailure(bean.msg, bean.code)
                        // "GW400008" maps to status 108, and every other failure code maps to 105.
                        val result = if ("GW400008" == bean.code) 108 else 105
                        reset(result)
                    }
                }
            } else {
                reportTopUpFailure(null, null)
                // A null response is reported with empty error fields and treated as status 105.
                reset(105)
            }

            // Reached after every branch above, so the loader is hidden whichever way the response
            // went.
            hideLoading()
        }
    }

    /**
     * Null message or code is sent as an empty string, so both keys are always present in the
     * event.
     */
    fun reportTopUpFailure(msg: String?, code: String?) {
        GaltaNorCallBackCenter.getInstance().run {
            JSONObject().run {
                CJPayViewUtils.safePut(this, "error_msg", msg ?: "")
                CJPayViewUtils.safePut(this, "error_code", code ?: "")
                onEvent("wallet_rd_open_top_up_failure", this)
            }
        }
    }

    /**
     * Clears every cached trade field and sets `processId` to empty. It then notifies the status
     * code and posts both events; the `SuccessEvent` comes back through `onEvent` and finishes
     * this activity.
     */
    private fun reset(code: Int) {
        BalanceCache.hostInfo = null
        BalanceCache.cashDeskResponse = null
        BalanceCache.tradeData = null
        BalanceCache.selectedCard = null
        BalanceCache.processId = ""
        GaltaNorCallBackCenter.getInstance().notifyStatus(code)
        EventBus.post(SuccessEvent())
        EventBus.post(ToggleEvent())
    }

    abstract fun onPaySuccess()

    override fun finish() {
        super.finish()
        // `isNeedCloseAnimation` returns false, so the parent's close animation is skipped and
        // only this finish animation plays.
        CashierUtils.executeFinishAnimation(this)
    }

    override fun getModel(): BaseModel {
        return BalanceModel()
    }

    override fun loadData() {
        presenter?.fetchUserInfo(getPageType(), false, false, false)
    }

    override fun showDialog(title: String?, content: String?) {
    }

    override fun showBalance(result: BalanceQueryResult?) {
    }

    /**
     * Treated as a network failure: a toast is shown, the failure is reported, and the flow is
     * reset with status 109.
     */
    override fun showTip(code: String?, title: String?) {
        if (CJPayViewUtils.isActivityAvailable(this@GaltaNorBalanceTransitionActivity)) {
            ToastUtils2.showToast(this, resources.getString(R.string.cj_pay_network_error))
            reportTopUpFailure(title, code)
            reset(109)
            hideLoading()
        }
    }

    override fun initStatusBar() {
        CJPayViewUtils.setTransparentStatusBar(this)
    }

    override fun isNeedCloseAnimation(): Boolean = false

    /**
     * Only `SuccessEvent` is observed, so `ToggleEvent` posts from `reset` do not reach `onEvent`.
     */
    override fun observerableEvents(): Array<Class<out BaseEvent>>? {
        return arrayOf(SuccessEvent::class.java)
    }

    override fun onEvent(event: BaseEvent) {
        if (event is SuccessEvent) {
            // Prevents calling `finish` a second time when the activity is already closing.
            if (isFinishing) {
                return
            }
            finish()
        }
    }

}
