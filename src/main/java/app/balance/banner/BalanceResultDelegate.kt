/*
 * Adapts BalanceBannerHolder.PayResultListener events to the result page's callback, passing every
 * argument through unchanged: clicks go to onPayResult, shows to onRetry and closes to onCancel.
 */
package app.balance.banner

class BalanceResultDelegate(private val page: BalanceResultBasePage) : BalanceBannerHolder.PayResultListener {
    override fun onAdClick(orderNo: String?, appId: String?, aid: String?, code: Int, statusCode: Int, amount: Long, currency: String?) {
        page.callback.onPayResult(orderNo, appId, aid, code, statusCode, amount, currency)
    }

    override fun onAdShow() {
        page.callback.onRetry()
    }

    override fun onAdClose() {
        page.callback.onCancel()
    }

    /**
     * Same as a click, but it also forwards txId.
     */
    override fun onAdJump(orderNo: String?, appId: String?, aid: String?, code: Int, statusCode: Int, amount: Long, currency: String?, txId: String?) {
        page.callback.onPayResultWithCode(orderNo, appId, aid, code, statusCode, amount, currency, txId)
    }
}
