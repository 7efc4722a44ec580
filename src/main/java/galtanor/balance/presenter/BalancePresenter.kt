package galtanor.balance.presenter

import app.balance.banner.BalancePageView
import app.network.ResultListener
import app.tracking.GaltaNorCallBackCenter
import cashdesk.sdk.model.CheckoutData
import galtanor.balance.model.BalanceCache
import galtanor.core.pay.balance.page.logger.BalanceLogger
import galtanor.core.pay.balance.page.model.BalanceModel
import d.a.a.b.r.presenter.BasePresenter
import org.json.JSONObject

/** The balance pages' presenter: loads the cash desk into the page and builds their events. */
class BalancePresenter : BasePresenter<BalanceModel, BalancePageView>() {
    private val logger = BalanceLogger()

    /**
     * Loads the cash desk of bizType; the page gets it through updateUserInfo (refreshing when
     * showLoading, keeping the chosen card when forceRefresh is false), or a tip on failure.
     */
    fun queryBalance(bizType: String, showLoading: Boolean, refreshKeyboard: Boolean, forceRefresh: Boolean) {
        val model = model ?: return
        model.queryCashDesk(bizType, BalanceCache.hostInfo, object : ResultListener<CheckoutData> {
            override fun onSuccess(data: CheckoutData) {
                rootView?.updateUserInfo(data, false, showLoading, !forceRefresh)
            }

            override fun onFailure(errorCode: String?, errMsg: String?) {
                rootView?.showTip(errorCode, errMsg)
            }
        })
    }

    /** Same as queryBalance, for pages that only need the user's info. */
    fun fetchUserInfo(bizType: String, showLoading: Boolean, refreshKeyboard: Boolean, forceRefresh: Boolean) {
        queryBalance(bizType, showLoading, refreshKeyboard, forceRefresh)
    }

    /** The event fields of the page with the amount typed. */
    fun buildLogParams(amount: String?): JSONObject = JSONObject().put("amount", amount ?: "")

    fun appendLogParams(params: JSONObject): JSONObject = logger.mergeCommonParams(params)

    /** Reports a button of the complete-your-info prompt. */
    fun reportCompleteInfoClick(amount: String?, buttonName: String) {
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_perfect_userinfo_pop_click", appendLogParams(buildLogParams(amount).put("button_name", buttonName)))
    }

    /** Reports where a bind-card flow was started from. */
    fun reportBindCardSource(amount: String?, source: String) {
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_bindcard_source", appendLogParams(buildLogParams(amount).put("source", source)))
    }
}
