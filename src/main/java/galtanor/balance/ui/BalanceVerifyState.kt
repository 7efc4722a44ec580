package galtanor.balance.ui

import app.cashier.bean.TradeConfirmParams
import app.pay.sdk.feature.bean.ResponseData
import app.promotion.banner.AmountFormatter
import app.util.CJPayViewUtils
import cashdesk.sdk.model.CardSignParams
import cashdesk.sdk.model.CheckoutData
import cashdesk.sdk.model.HttpRiskInfo
import cashdesk.sdk.model.ProcessInfo
import d.a.a.a.k.model.CashdeskRequestInfo
import d.a.a.a.k.model.CashierState
import d.a.a.a.k.model.CommonParamsProvider
import d.a.a.a.k.model.TradeConfirmParser
import d.a.a.a.k.model.TradeNoConfigProvider
import d.a.a.a.k.model.TradeQueryInfo
import galtanor.balance.model.BalanceCache
import galtanor.sdk.core.base.ui.data.TradeNoConfig
import org.json.JSONObject

/** The verify flow's view of a trade's checkout data: by default the balance page's cash desk the pay server answered for this visit. */
open class BalanceVerifyState(private val checkoutData: () -> CheckoutData? = { BalanceCache.cashDeskResponse }) : CashdeskRequestInfo, TradeQueryInfo, TradeNoConfigProvider, CommonParamsProvider, TradeConfirmParser {

    @JvmField
    val state = CashierState().also {
        it.merchantInfo = this
        it.queryInfo = this
        it.tradeNoProvider = this
        it.commonParamsProvider = this
        it.tradeConfirmParser = this
    }

    protected val data: CheckoutData
        get() = checkoutData() ?: CheckoutData()

    override fun getMerchantId(): String = data.merchant_info.merchant_id

    override fun getAppId(): String = data.merchant_info.app_id

    override fun getTradeNo(): String = data.trade_info.trade_no

    override fun getCardSignBizContentParams(): CardSignParams? = null

    override fun getTradeConfirmParams(): TradeConfirmParams = TradeConfirmParams().apply {
        trade_no = data.trade_info.trade_no
        out_trade_no = data.trade_info.out_trade_no
        process_info = data.process_info
        trade_amount = AmountFormatter.parseAmount(BalanceCache.inputAmount)
    }

    override fun getProcessInfo(): ProcessInfo = data.process_info

    override fun getHttpRiskInfo(updateFirst: Boolean): HttpRiskInfo = HttpRiskInfo()

    override fun getVerifyInfo(): JSONObject = JSONObject()

    override fun getQueryResultTimes(): Int = 1

    override fun getTradeNoConfig(): TradeNoConfig = TradeNoConfig()

    override fun getCommonParams(): JSONObject = JSONObject()

    /** The pay server's answer ({"response": {...}} or the inner object). */
    override fun parseTradeConfirmResponse(jsonObject: JSONObject): ResponseData =
        CJPayViewUtils.fromJson(jsonObject.optJSONObject("response") ?: jsonObject, ResponseData::class.java) ?: ResponseData()
}
