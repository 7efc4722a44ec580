/*
 * A callable action that reports a FAILURE result JSON to the outer pay callback, when one is
 * registered, then finishes the page's activity if it is present.
 */
package app.cashier.douyin

import app.tracking.GaltaNorCallBackCenter
import wallet.outerpay.authorize.PayResultHelper

class PaySuccessFinishAction(private val page: DouyinCashierPage) : () -> Unit {
    override fun invoke() {
        val callback = GaltaNorCallBackCenter.getInstance().outerPayCallback
        if (callback != null) {
            callback.onPayResult(PayResultHelper.buildResultJson(PayResultHelper.FAILURE))
        }
        page.activity?.finish()
    }
}
