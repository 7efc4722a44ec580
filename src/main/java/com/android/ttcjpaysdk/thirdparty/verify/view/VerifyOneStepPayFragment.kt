/*
 * Shows the one-step (no-password) pay verification panel. bindViews reads the pay info from
 * payInfoHolder and decides whether the panel is enabled. It then builds a OneStepPayView
 * presenter on the content view, runs the guide invoker and reports onShow. initActions then hands
 * internalCallback to the presenter, which relays submit, toggle and close events to the external
 * Callback. If initActions runs before bindViews, presenter is still null and the listener is
 * never attached, so the order matters.
 */
package com.android.ttcjpaysdk.thirdparty.verify.view

import android.os.Bundle
import android.view.View
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment
import com.quasavex.assistantphone.R
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider
import app.pay.nopwd.onestep.OneStepDialogBase
import app.pay.nopwd.onestep.OneStepPayView
import app.verify.view.ShowGuideInvoker

class VerifyOneStepPayFragment : VerifyBaseFragment() {
    var callback: Callback? = null
    var payInfoHolder: CJPayVerifyProvider.VerifyParams? = null
    var presenter: OneStepDialogBase? = null
    /**
     * Maps presenter events to the external Callback: submit becomes onConfirm, toggle becomes
     * onResult, and close becomes onClosed; each event is dropped silently while callback is null.
     */
    val internalCallback: OneStepDialogBase.Listener = object : OneStepDialogBase.Listener {
        override fun onSubmit() {
            callback?.onConfirm()
        }

        override fun onToggle(success: Boolean) {
            callback?.onResult(success)
        }

        override fun onClose() {
            callback?.onClosed()
        }
    }

    /**
     * Forwards the checkbox state to the presenter; this does nothing until bindViews has created
     * it.
     */
    fun onCheckedChanged(z: Boolean) {
        presenter?.onCheckedChanged(z)
    }

    override fun onStateChanged(flag1: Boolean, flag2: Boolean) {}

    override fun getPanelHeight(): Int = 0

    override fun bindViews(contentView: View) {
        val payInfo = payInfoHolder?.getPayInfo()
        val realTradeAmount = payInfo?.real_trade_amount
        // Enabled only when the amount is non-empty, there is no random discount and voucher_type
        // is neither "0" nor "10"; for example, voucher_type "10" disables the panel even when an
        // amount is present.
        val isEnabled =
            !realTradeAmount.isNullOrEmpty() && payInfo != null && !payInfo.has_random_discount && payInfo.voucher_type != "0" && payInfo.voucher_type != "10"
        presenter = OneStepPayView(
            contentView,
            R.layout.cj_pay_one_step_payment_dialog,
            isEnabled,
            realTradeAmount,
            payInfoHolder
        )
        // The no-password guide shows only with a tip to tick.
        ShowGuideInvoker(this, !payInfoHolder?.getPayAccountInfo()?.tips_checkbox.isNullOrEmpty()).invoke()
        // onShow always receives an empty string, and only after the presenter exists.
        callback?.onShow("")
    }

    override fun getContentViewLayoutId(): Int =
        R.layout.cj_pay_fragment_one_step_pay_verify_layout

    /**
     * Depends on presenter already being set by bindViews; otherwise the safe call skips the
     * assignment.
     */
    override fun initActions(view: View) {
        presenter?.listener = internalCallback
    }

    override fun initData() {}

    override fun initViews(view: View, bundle: Bundle?) {}

    /**
     * Reports onResumed after the base fragment has resumed, on every resume and not only the
     * first.
     */
    override fun onResume() {
        super.onResume()
        callback?.onResumed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface Callback {
        fun onResumed()

        fun onShow(text: String)

        fun onConfirm()

        fun onResult(success: Boolean)

        fun onClosed()
    }
}
