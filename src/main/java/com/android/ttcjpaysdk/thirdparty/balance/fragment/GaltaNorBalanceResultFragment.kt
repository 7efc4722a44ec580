/*
 * Abstract base fragment that shows the outcome of a balance query. Subclasses draw a successful
 * result through renderResult and name their page through getPageType. The presenter reports
 * through showBalance or showDialog, while initData draws from the result already held in
 * BalanceCache. Every screen change goes through the nullable loadingView, so until a subclass
 * assigns it those calls do nothing. onDestroyView stops banner polling before the view is torn
 * down.
 */
package com.android.ttcjpaysdk.thirdparty.balance.fragment

import android.os.Bundle
import android.view.View

import com.quasavex.assistantphone.R

import app.tracking.GaltaNorCallBackCenter
import app.eventbus.EventBus
import app.pay.event.SuccessEvent
import app.pay.event.ToggleEvent
import d.a.a.b.r.presenter.BaseModel
import app.anim.ToastUtils2
import galtanor.core.pay.balance.page.logger.BaseBalanceLogger
import galtanor.balance.model.BalanceCache
import galtanor.balance.model.BalanceQueryResult
import galtanor.balance.task.BalanceEventTask
import galtanor.balance.presenter.BalancePresenter
import app.balance.banner.BalancePageView
import app.balance.banner.BalanceResultBasePage
import cashdesk.sdk.model.CheckoutData as CashDeskResponse
import app.util.CJPayViewUtils

abstract class GaltaNorBalanceResultFragment<P : BalancePresenter, L : BaseBalanceLogger> :
    GaltaNorBalanceMvpLoggerFragment<P, L>(), BalancePageView {
    var loadingView: BalanceResultBasePage? = null

    override fun getContentViewLayoutId(): Int {
        return R.layout.cj_pay_fragment_balance_result_layout
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {

    }

    /**
     * Padding and background are applied only while the activity exists and is not finishing; the
     * view is returned unchanged otherwise.
     */
    override fun wrapContentView(view: View): View {
        if (activity != null && !activity!!.isFinishing) {
            view.setPadding(0, ToastUtils2.getStatusBarHeight(activity), 0, 0)
            view.setBackgroundColor(CJPayViewUtils.getThemeColor(activity, R.attr.cj_pay_page_bg_color))
        }
        return view
    }

    /**
     * Title and content are ignored and the call is handled as a network failure; a "recharge"
     * page sets 302 as the result code, and any other page sets 202.
     */
    override fun showDialog(title: String?, content: String?) {
        isLoading = false
        loadingView?.hideLoading()
        loadingView?.showNetworkError()
        GaltaNorCallBackCenter.getInstance().setResultCode(if (getPageType() == "recharge") 302 else 202)
    }

    /**
     * Clears loading first, then takes one of four paths: an OK response, code GW400008, any other
     * failed response, or a null result.
     */
    override fun showBalance(balanceQueryResult: BalanceQueryResult?) {
        isLoading = false
        loadingView?.hideLoading()
        if (balanceQueryResult != null) {
            if (balanceQueryResult.isResponseOK) {
                loadingView?.showResultContent()
                renderResult(balanceQueryResult)
            } else if ("GW400008" == balanceQueryResult.code) {
                loadingView?.showResultContent()
                val activity = activity

                BalanceCache.sdkConfig = null

                BalanceCache.userInfo = null
                BalanceCache.balanceResult = null
                BalanceCache.loginState = null
                BalanceCache.sessionToken = ""
                GaltaNorCallBackCenter.getInstance().notifyStatus(108)

                // Both events are posted only if the fragment was attached to an activity when the
                // branch began.
                if (activity != null) {
                    EventBus.post(SuccessEvent())
                    EventBus.post(ToggleEvent(false, 1))
                }
            } else {
                val context = context
                // The toast needs a context, but the error view and result code are set whether or
                // not one exists.
                if (context != null) {
                    ToastUtils2.showToastWithType(context, balanceQueryResult.msg, 1)
                }
                loadingView?.showNetworkError()
                GaltaNorCallBackCenter.getInstance().setResultCode(if (getPageType() == "recharge") 302 else 202)
            }
        } else {
            // A null result is handled exactly like a failed response, without a toast.
            loadingView?.showNetworkError()
            GaltaNorCallBackCenter.getInstance().setResultCode(if (getPageType() == "recharge") 302 else 202)
        }
    }

    override fun getModel(): BaseModel? {
        return BalanceEventTask()
    }

    /**
     * Reads the cached query result instead of starting a query; anything missing or not OK shows
     * the error view.
     */
    override fun initData() {
        val balanceQueryResult: BalanceQueryResult? = BalanceCache.balanceResult
        if (balanceQueryResult != null && balanceQueryResult.isResponseOK) {
            loadingView?.showResultContent()
            renderResult(balanceQueryResult)
        } else {
            loadingView?.showNetworkError()
        }
    }

    /**
     * Called only with a response whose isResponseOK is true, after the content view has been
     * shown.
     */
    abstract fun renderResult(balanceQueryResult: BalanceQueryResult?)

    /**
     * Compared with "recharge" to choose the result code on failure.
     */
    abstract fun getPageType(): String

    override fun updateVisibility(showLoading: Boolean, isLoading: Boolean) {

    }

    override fun showTip(title: String?, content: String?) {
    }

    override fun updateUserInfo(
        cashDeskResponse: CashDeskResponse?,
        showLoading: Boolean,
        isRefresh: Boolean,
        refreshCurrentFragment: Boolean
    ) {
    }

    override fun onDestroyView() {
        //资源释放
        loadingView?.bannerHolder?.apply {
            // Polling is stopped and onAdShow is called only for banner type 0, before the base
            // class destroys the view.
            if (this.bannerType == 0) {
                this.bannerPollTask?.stopPolling()
                this.callback?.onAdShow()
            }
        }
        super.onDestroyView()
    }
}
