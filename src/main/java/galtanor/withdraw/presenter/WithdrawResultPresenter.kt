package galtanor.withdraw.presenter

import app.promotion.event.ParamBuilder
import galtanor.core.pay.balance.page.logger.BaseBalanceLogger
import org.json.JSONObject

/** Event fields of the withdraw result page: the visit's common fields, the amount and the banner shown. */
class WithdrawResultPresenter : BaseBalanceLogger(), ParamBuilder {
    fun withCommonParams(params: JSONObject?): JSONObject = mergeCommonParams(params ?: JSONObject())

    fun getAmountParams(amount: Long): JSONObject = JSONObject().put("amount", amount)

    fun getBannerParams(balance: Long, orderNo: String?, appId: String?, merchantId: String?, income: Int, out: Int, count: String?): JSONObject =
        withCommonParams(
            JSONObject().put("amount", balance).put("order_no", orderNo).put("app_id", appId).put("merchant_id", merchantId)
                .put("income", income).put("out", out).put("place_no", count)
        )

    override fun buildParams(params: JSONObject): JSONObject = withCommonParams(params)
}
