/*
 * Hosts the withdraw flow in two lazily created fragments, a main form and a result page.
 * Card-sign and fingerprint callbacks from verification are turned into loading changes and input
 * resets on the main fragment. Its isLoading flag, together with the result fragment's, decides
 * whether back is blocked. A trade-confirm response with a long enough code shows a toast and
 * starts a countdown under a fixed key, and finish cancels that countdown.
 */
package com.android.ttcjpaysdk.thirdparty.balancewithdraw.activity

import android.app.Activity
import android.text.TextUtils
import android.view.View

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.android.ttcjpaysdk.thirdparty.balance.activity.GaltaNorBalanceActivity
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment.CJPayWithdrawMainFragment
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment.CJPayWithdrawResultFragment

import app.tracking.GaltaNorCallBackCenter
import app.tracking.TimeTracker
import app.anim.CountDownManager
import app.anim.ToastUtils2
import cashdesk.sdk.model.ResponseData2 as ResponseData
import app.verify.flow.VerifyHandler
import app.verify.flow.VerifyManager.CardSignListener
import app.verify.flow.VerifyManager.FingerprintListener
import galtanor.withdraw.countdown.WithdrawCountdownListener
import app.withdraw.dialog.DialogActionListener

import org.json.JSONObject

class GaltaNorWithdrawActivity : GaltaNorBalanceActivity() {
    /**
     * Created on first access with this activity as its loader; later calls reuse the same
     * instance.
     */
    val withdrawFragment: CJPayWithdrawMainFragment by lazy {
        CJPayWithdrawMainFragment().apply {
            loader = this@GaltaNorWithdrawActivity
        }
    }

    /**
     * Also created the first time shouldInterceptBack runs, even if it has never been shown.
     */
    private val withdrawResultFragment: CJPayWithdrawResultFragment by lazy {
        CJPayWithdrawResultFragment()
    }

    override fun finish() {
        // Uses the same key that handleTradeConfirmWithCallback starts the countdown under.
        CountDownManager.cancel("GaltaNorBalanceTimerLimitErrorParams")
        super.finish()
    }

    override fun initFirstFragment() {
        // Records the span before the first fragment is shown.
        TimeTracker.SINGLE_INSTANCE
            .recordSpan(TimeTracker.CounterType.START_WITHDRAW_COUNTER.value, "启动WithdrawActivity耗时")
        showFragment(withdrawFragment, false)
    }

    override fun createCardSignListener(): CardSignListener {
        return object : CardSignListener {
            override fun onCardSignFailed(msg: String) {
                withdrawFragment.updateLoadingState(false)
                withdrawFragment.isLoading = false
            }

            /**
             * isLoading is set before the loading state is updated, so shouldInterceptBack blocks
             * back while signing runs.
             */
            override fun onCardSignStart() {
                withdrawFragment.isLoading = true
                withdrawFragment.updateLoadingState(true)
            }

            override fun onCardSignSuccess() {
                withdrawFragment.updateLoadingState(false)
                withdrawFragment.isLoading = false
            }

            /**
             * Resets the entered amount, shows a toast only for a non-empty message, and then
             * clears both loading flags.
             */
            override fun onTradeConfirmFailed(msg: String) {
                withdrawFragment.balanceView?.resetInput()
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showToast(this@GaltaNorWithdrawActivity, msg)
                }
                withdrawFragment.isLoading = false
                withdrawFragment.updateLoadingState(false)
            }

            /**
             * Shows only the balance view's loading indicator; isLoading stays unchanged, so back
             * is not blocked by this step.
             */
            override fun onTradeConfirmStart() {
                withdrawFragment.balanceView?.let { it.loadingView.show() }
            }
        }
    }

    override fun createDialogClickListener(
        type: Int,
        dialog: GaltaNorCommonDialog?,
        activity: Activity?,
        listener: View.OnClickListener?
    ): View.OnClickListener? {
        return DialogActionListener(listener, dialog, type, activity)
    }

    override fun createFingerprintListener(): FingerprintListener {
        return object : FingerprintListener {
            override fun onFingerprintStart() {
               //指纹开启
            }

            override fun onFingerprintCancel(msg: String) {
                //指纹关闭
            }

            /**
             * Unlike the card-sign failure, this resets the input only, showing no toast and
             * leaving isLoading as it was.
             */
            override fun onTradeConfirmFailed(msg: String, code: String) {
                withdrawFragment.balanceView?.resetInput()
            }

            override fun onTradeConfirmStart() {
                withdrawFragment.balanceView?.let { it.loadingView.show() }
            }
        }
    }

    override fun shouldInterceptBack(): Boolean {
        // Back is intercepted while either fragment reports loading.
        return withdrawFragment.isLoading || withdrawResultFragment.isLoading
    }

    override fun refreshPageState(
        showLoading: Boolean,
        isRefresh: Boolean,
        refreshCurrentFragment: Boolean
    ) {
        withdrawFragment.refreshPage(showLoading, isRefresh, refreshCurrentFragment)
    }

    override fun handleQueryResult(res: Int) {
        // A result of 0 rebinds the balance view; any other value refreshes with loading shown and
        // isRefresh true, without refreshing the current fragment.
        if (res == 0) {
            withdrawFragment.balanceView?.onBind()
        } else {
            withdrawFragment.refreshPage(true, true, false)
        }
    }

    override fun onVerifyCanceled() {
    }

    override fun handleTradeConfirmWithCallback(data: ResponseData?, handler: VerifyHandler?) {
        // The verify loading is hidden before anything else, even when data is null or its code is
        // too short.
        verifyManager?.hideLoading()
        // error codes of at least 8 characters carry the limit duration in seconds at positions 6..7
        data?.takeIf { it.code.length >= 8 }?.let {
            ToastUtils2.showToast(getContext(), it.msg)
            // The tracking event is sent only when a model exists, and it tags the event with the
            // withdraw type.
            model?.let { logger ->
                GaltaNorCallBackCenter.getInstance().onEvent(
                    "wallet_pv_limit_toast_imp",
                    logger.wrapParams(JSONObject().apply { put("type", "提现") })
                )
            }
            // For example, a code whose characters 6 and 7 are "30" gives 30 * 1000 = 30000 ms,
            // ticking every 1000 ms. If those two characters are not digits, no countdown is
            // started. Codes shorter than 8 characters skip the toast, tracking and
            // countdown entirely.
            it.code.substring(6, 8).toLongOrNull()?.let { seconds ->
                CountDownManager.start(
                    "GaltaNorBalanceTimerLimitErrorParams",
                    seconds * 1000,
                    1000L,
                    WithdrawCountdownListener(this)
                )
            }
        }
    }

    override fun handleTradeConfirmResponse(data: ResponseData?) {
    }

    override fun resetPaymentState() {
        // Switches to the result fragment, passing true where initFirstFragment passes false.
        showFragment(withdrawResultFragment, true)
    }

    override fun getTradeType(): String {
        // Identifies this activity's trades as withdrawals to the base class.
        return "withdraw"
    }
}
