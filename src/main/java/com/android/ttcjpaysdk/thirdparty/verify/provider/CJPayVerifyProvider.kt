package com.android.ttcjpaysdk.thirdparty.verify.provider

import app.cardsign.OneStepPayViewModel
import app.cardsign.PwdVerifyController
import app.cashier.model.NoPwdConfirmInfo
import app.cashier.model.PayInfo
import app.verify.flow.VerifyManager
import d.a.a.a.k.model.VerifyMarker

/**
 * The verify pages' entry on the pay SDK's side. VerifyParams is what the cashier hands the pages
 * of one payment (CashierState.extraProvider): its pay info, merchant, trade number and help page.
 */
class CJPayVerifyProvider {

    /** The counter's data of this payment (its retain info) as the one-step keep dialog reads it. */
    interface CounterDataProvider {
        val counterData: PayInfo?
    }

    /** The caller of a one-step payment. */
    interface OneStepPayCallback

    interface VerifyParams : VerifyMarker, CounterDataProvider {
        override val counterData: PayInfo?
            get() = getPayInfo()

        fun getPayInfo(): PayInfo?
        fun getMerchantId(): String?
        fun getTradeNo(): String?
        fun getHelpUrl(): String?
        /** The no-password confirm texts (the checkbox's tip); none unless the counter's data has them. */
        fun getPayAccountInfo(): NoPwdConfirmInfo? = null
    }

    /** A one-step (no-password) payment's caller, as the manager's one-step provider. */
    class g(@JvmField val `val$a`: OneStepPayViewModel.PayCallback?) : VerifyManager.OneStepProvider, OneStepPayCallback

    /** A payment that needs no verify, as the manager's nothing provider. */
    class i(@JvmField val `val$a`: PwdVerifyController.MessageListener?) : VerifyManager.NothingProvider
}
