package com.android.ttcjpaysdk.thirdparty.verify.provider

import app.cashier.model.PayInfo
import d.a.a.a.k.model.VerifyMarker

/**
 * The verify pages' entry on the pay SDK's side. VerifyParams is what the cashier hands the pages
 * of one payment (CashierState.extraProvider): its pay info, merchant, trade number and help page.
 */
class CJPayVerifyProvider {

    interface VerifyParams : VerifyMarker {
        fun getPayInfo(): PayInfo?
        fun getMerchantId(): String?
        fun getTradeNo(): String?
        fun getHelpUrl(): String?
    }
}
