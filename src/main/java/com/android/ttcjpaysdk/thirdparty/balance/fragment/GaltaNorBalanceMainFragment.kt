/*
 * Runs the balance page shared by the recharge and withdraw flows, while subclasses supply the
 * business type, card-list result handling and resource release. Page state lives in the static
 * BalanceCache: updateUserInfo stores the checkout response and picks the selected card,
 * startBindCard and the card-list callbacks read that state, and onClose clears it. Bind-card and
 * card-list callbacks hop to the UI thread and check again that the activity is still alive before
 * touching the view. They then either rebind balanceView or call refreshPage, which asks the
 * presenter to query the balance again. Leaving the view releases the front card-list service and
 * stops the FPS trace named for the business type.
 */
package com.android.ttcjpaysdk.thirdparty.balance.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cashdesk.sdk.model.BankCardInfo
import cashdesk.sdk.model.CheckoutData as CashDeskResponse
import galtanor.balance.model.BalanceCache
import galtanor.balance.model.BalanceQueryResult
import app.promotion.banner.AmountFormatter
import app.promotion.banner.BannerVerifyView
import galtanor.core.pay.balance.page.logger.BalanceLogger
import galtanor.core.pay.balance.page.model.BalanceModel
import galtanor.balance.presenter.BalancePresenter
import app.balance.banner.BalanceMainBasePage
import app.balance.banner.BalancePageView
import app.tracking.HostInfo.GaltaNorHostInfoUtils
import app.tracking.AppServiceHost
import app.eventbus.EventBus
import app.pay.event.SuccessEvent
import app.pay.event.ToggleEvent
import d.a.a.b.r.presenter.BaseModel
import app.anim.AnimationUtils2
import app.anim.ToastUtils2
import app.tracking.GaltaNorCallBackCenter
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListCallBack
import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListService
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.INormalBindCardCallback
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import org.json.JSONObject

/**
 * P drives balance queries, and L is the logger type that the parent class creates by reflection
 * from this second type argument.
 */
abstract class GaltaNorBalanceMainFragment<P : BalancePresenter, L : BalanceLogger> : GaltaNorBalanceMvpLoggerFragment<P, L>(), BalancePageView {

    /**
     * Nothing in this class assigns it, so each use is null-safe and does nothing until a subclass
     * sets it.
     */
    var balanceView: BalanceMainBasePage? = null

    /**
     * Passed to the bind-card service by startBindCard; it may be called off the UI thread, so
     * work that touches views is posted with runOnUiThread.
     */
    val bindCardCallback: INormalBindCardCallback = object : INormalBindCardCallback {
        override fun onBindCardResult(result: JSONObject?) {
            // Posted on every bind result, including a null one; only a non-null result with a
            // live activity also refreshes the page.
            EventBus.post(ToggleEvent())
            if (result != null && activity != null) {
                activity!!.runOnUiThread {
                    // Checked again inside the runnable because the activity may finish between
                    // posting and running.
                    if (activity == null || activity!!.isFinishing) {
                        return@runOnUiThread
                    }
                    // Shows loading and refreshes the keyboard but does not force the query, so
                    // the new card list reaches updateUserInfo through the presenter.
                    refreshPage(showLoading = true, refreshKeyboard = true, forceRefresh = false)
                }
            }
        }

        override fun onEntranceResult(result: String) {
            if (activity != null) {
                activity!!.runOnUiThread {
                    if (activity == null || activity!!.isFinishing) {
                        return@runOnUiThread
                    }
                    balanceView?.resetInput()
                }
            }
        }
    }

    /**
     * Handed to the front card-list service, which is released in onDestroyView.
     */
    val cardListCallback: ICJPayFrontCardListCallBack = CardListCallback()

    override fun getContentViewLayoutId(): Int {
        return R.layout.cj_pay_fragment_balance_main_layout
    }

    override fun initViews(fragmentView: View, args: Bundle?) {
        balanceView?.onBind()
    }

    override fun initData() {
        // 不需要初始化数据
    }

    override fun wrapContentView(fragmentView: View): View {

        // Pads the top by the status bar height so content sits below it; a finishing activity
        // gets the view back unchanged.
        if (activity != null && !activity!!.isFinishing) {
            val statusBarHeight = ToastUtils2.getStatusBarHeight(activity)
            fragmentView.setPadding(0, statusBarHeight, 0, 0)
            fragmentView.setBackgroundColor(CJPayViewUtils.getThemeColor(activity, R.attr.cj_pay_page_bg_color))
        }
        return fragmentView
    }

    override fun updateVisibility(showAnimation: Boolean, show: Boolean) {
        if (balanceView == null || balanceView!!.view == null) {
            return
        }

        var parent: View? = balanceView!!.view

        if (activity == null || activity!!.isFinishing) {
            parent = null
        }
        if (parent != null) {
            if (showAnimation) {
                // Posting defers the slide until the view's current layout pass, so the animation
                // runs against a measured view.
                parent.post(VisibilityTask(parent, show, showAnimation))
            } else {
                parent.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    inner class VisibilityTask(private val parent: View?, private val show: Boolean, private val showAnimation: Boolean) : Runnable {

        override fun run() {
            // showAnimation is stored but not read here; the slide direction comes only from show.
            AnimationUtils2.slideVerticalFull(parent, show, activity, null)
        }
    }

    inner class CardListCallback : ICJPayFrontCardListCallBack {
        override fun onCardListResult(json: JSONObject?, showType: Int) {
            if (activity != null) {
                activity!!.runOnUiThread(CardListResultTask(json, showType))
            }
        }

        override fun onClose() {
            if (activity == null || activity!!.isFinishing) {
                return
            }

            // Subclass cleanup runs before finish and before the shared cache is cleared.
            releaseResources()
            activity?.finish()
            // Status code 203 is used for every business type except "recharge", which reports
            // 303.
            var pageStatus = 203
            if (TextUtils.equals("recharge", getBizType())) {
                pageStatus = 303
            }
            // Read after finish() so the events below are posted only if a host activity reference
            // still exists.
            val tempActivity = activity
            // Clears the static cache so the next visit starts with no response, card or amount.
            BalanceCache.callHandler = null
            BalanceCache.cashDeskResponse = null
            BalanceCache.balanceInfo = null
            BalanceCache.bankCardInfo = null
            BalanceCache.inputAmount = ""
            GaltaNorCallBackCenter.getInstance().setResultCode(pageStatus)
            if (tempActivity != null) {
                EventBus.post(SuccessEvent())
                EventBus.post(ToggleEvent())
            }
        }

        override fun onResult(code: String?) {
            if (activity != null) {
                activity!!.runOnUiThread(ResultTask())
            }
        }

        /**
         * Tracking fields for the card-list service; "withdraw" delegates to the logger, and any
         * other type, or "recharge" with no logger, gets an empty object.
         */
        override fun getCommonParams(): JSONObject {
            when (getBizType()) {
                "recharge" -> {
                    val logger = balanceLogger ?: return JSONObject()
                    val params = JSONObject()
                    var ifAble = 1
                    CJPayViewUtils.safePut(params, "is_bankcard", 1)
                    CJPayViewUtils.safePut(params, "amount", AmountFormatter.formatAmount(AmountFormatter.parseAmount(BalanceCache.inputAmount)))
                    val bankCardInfo = BalanceCache.bankCardInfo
                    // Bank name and card type name are joined with no separator, and the field is
                    // empty when no card is selected.
                    CJPayViewUtils.safePut(params, "bank_name", if (bankCardInfo != null) bankCardInfo.bank_name + bankCardInfo.card_type_name else "")
                    CJPayViewUtils.safePut(params, "bank_num", BalanceCache.cashDeskResponse?.paytype_info?.quick_pay?.cards?.size ?: 0)
                    val quickPay = BalanceCache.cashDeskResponse?.paytype_info?.quick_pay
                    if (quickPay != null && quickPay.cards.size > 0) {
                        val oneStepBankList = StringBuffer()
                        ifAble = 1
                        // Cards named A with status "1" and B with status "0" give "A,B," and
                        // if_able 0; if_able stays 1 only when no card has status "1".
                        for (card in quickPay.cards) {
                            oneStepBankList.append(card.bank_name)
                            oneStepBankList.append(",")
                            if ("1" == card.status) {
                                ifAble = 0
                            }
                        }
                        val bankListText = oneStepBankList.toString()
                        var bankList = ""
                        // 去掉末尾的逗号
                        if (bankListText.isNotBlank()) {
                            // Drops the trailing comma, turning "A,B," into "A,B".
                            bankList = bankListText.substring(0, bankListText.length - 1)
                        }
                        CJPayViewUtils.safePut(params, "bank_list", bankList)
                    } else {
                        CJPayViewUtils.safePut(params, "bank_list", "")
                    }
                    CJPayViewUtils.safePut(params, "if_able", ifAble)
                    return logger.mergeCommonParams(params)
                }
                "withdraw" -> {
                    return balanceLogger?.getLogParams("withdraw") ?: JSONObject()
                }
            }
            return JSONObject()
        }

        inner class CardListResultTask(private val json: JSONObject?, private val showType: Int) : Runnable {

            override fun run() {
                if (activity == null || activity!!.isFinishing) {
                    return
                }

                // Type 0 passes the chosen card as JSON, which is stored as the selection and
                // rebound; any other type reloads the whole page.
                if (showType == 0) {
                    BalanceCache.bankCardInfo = CJPayViewUtils.fromJson(json!!.toString(), BankCardInfo::class.java)
                    balanceView?.onBind()
                } else {
                    refreshPage(true, true, false)
                }
                // The subclass runs for both types, after the cache or the refresh has been
                // updated.
                handleCardListCode(showType)
            }
        }

        inner class ResultTask : Runnable {
            override fun run() {
                if (activity == null || activity!!.isFinishing) {
                    return
                }

                balanceView?.resetInput()
            }
        }
    }

    override fun updateUserInfo(cashDeskResponse: CashDeskResponse?, bindCardSuccess: Boolean, refreshPage: Boolean, resetBank: Boolean) {
        // Input is reset before the response is checked, so even a failed response clears what the
        // user typed.
        balanceView?.resetInput()
        // Only code "CD000000" updates the cache; anything else leaves the previous response and
        // card in place.
        if (cashDeskResponse == null || cashDeskResponse.code != "CD000000") {
            return
        }

        BalanceCache.cashDeskResponse = cashDeskResponse

        // After a bind, the first card in the new list replaces any earlier selection, so the
        // fallback below is skipped.
        if (bindCardSuccess && cashDeskResponse.paytype_info.quick_pay.cards.size > 0) {
            BalanceCache.bankCardInfo = cashDeskResponse.paytype_info.quick_pay.cards[0]
            ToastUtils2.showToast(activity, activity?.resources?.getString(R.string.cj_pay_bind_card_successful))
        }

        // A visit with no card chosen yet starts on the member's first card that can be used now.
        if (BalanceCache.bankCardInfo == null) {
            // Stays null when no card has status "1".
            BalanceCache.bankCardInfo = cashDeskResponse.paytype_info.quick_pay.cards.firstOrNull { it.status == "1" }
        }

        // 返回后需要根据之前的bankCardInfo选定银行卡
        val oldBankCardInfo = BalanceCache.bankCardInfo
        // Swaps the cached card for the object with the same bank_card_id from the fresh list, so
        // its fields match the new response; with no match the old object is kept.
        if (oldBankCardInfo != null && resetBank && cashDeskResponse.paytype_info.quick_pay.cards.size > 0) {
            for (bankCardInfo in cashDeskResponse.paytype_info.quick_pay.cards) {
                if (TextUtils.equals(oldBankCardInfo.bank_card_id, bankCardInfo.bank_card_id)) {
                    BalanceCache.bankCardInfo = bankCardInfo
                    break
                }
            }
        }

        // 充值时用卡列表中的信息补全只有卡号的已选银行卡
        val selectedCardInfo = BalanceCache.bankCardInfo
        // A card with an id but a blank bank_name is filled in only for "recharge", and this match
        // shows the bind-success toast even if the toast above already ran.
        if (selectedCardInfo != null && !TextUtils.isEmpty(selectedCardInfo.bank_card_id) && TextUtils.isEmpty(selectedCardInfo.bank_name)
                && cashDeskResponse.paytype_info.quick_pay.cards.size > 0 && getBizType() == "recharge") {
            for (bankCardInfo in cashDeskResponse.paytype_info.quick_pay.cards) {
                if (TextUtils.equals(selectedCardInfo.bank_card_id, bankCardInfo.bank_card_id)) {
                    BalanceCache.bankCardInfo = bankCardInfo
                    ToastUtils2.showToast(activity, activity?.resources?.getString(R.string.cj_pay_bind_card_successful))
                    break
                }
            }
        }

        if (refreshPage) {
            balanceView?.onBind()
        }
    }

    override fun showTip(title: String?, content: String?) {
        // Title and content are ignored; a tip only clears the input.
        balanceView?.resetInput()
    }

    override fun showDialog(title: String?, content: String?) {
    }

    override fun getModel(): BaseModel {
        // Each call builds a new model instance.
        return BalanceModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here because cardListCallback is registered with this service.
        val frontCardListService = GaltaNorServiceManager.getInstance().getIService(ICJPayFrontCardListService::class.java)
        frontCardListService?.release()
        val performance = AppServiceHost.getInstance()
        val traceName = when (getBizType()) {
            "recharge" -> "wallet_rd_recharge_enter"
            "withdraw" -> "withdraw_enter"
            else -> ""
        }
        performance.performanceService?.stopFpsTrace(traceName)
    }

    abstract fun handleCardListCode(showType: Int)

    abstract fun releaseResources()

    fun startBindCard() {
        // Nothing starts without a cached checkout response and a live activity.
        val cashDeskResponse = BalanceCache.cashDeskResponse ?: return

        val tempActivity = activity ?: return

        if (tempActivity.isFinishing) {
            return
        }

        val bindCardService = GaltaNorServiceManager.getInstance().getIService(ICJPayNormalBindCardService::class.java)

        // Both branches build the same bean except the source type and bind source type (Charge
        // and 1 for "recharge", WithDraw and 2 for anything else); the result comes back through
        // bindCardCallback.
        if (getBizType() == "recharge") {
            val bindCardBean = NormalBindCardBean()
            bindCardBean.setProcessInfo(cashDeskResponse.process_info?.toJson())
            // The typed amount is normalized, and an empty string is sent when normalization
            // returns null.
            bindCardBean.setTotalAmount(AmountFormatter.normalizeAmount(balanceView?.getInputText()) ?: "")
            bindCardBean.setType(ICJPayNormalBindCardService.SourceType.Charge)
            bindCardBean.setHostInfoJSON(GaltaNorHostInfoUtils.toHostInfoJson(BalanceCache.callHandler))
            bindCardBean.setBindCardWithPay(false)
            bindCardBean.setBindSourceType(1)
            bindCardBean.setFront(true)
            bindCardService.startBindCardProcess(tempActivity, ICJPayNormalBindCardService.BindCardType.TYPE_BALANCE, bindCardBean, bindCardCallback)
        } else {
            val bindCardBean = NormalBindCardBean()
            bindCardBean.setProcessInfo(cashDeskResponse.process_info?.toJson())
            bindCardBean.setTotalAmount(AmountFormatter.normalizeAmount(balanceView?.getInputText()) ?: "")
            bindCardBean.setType(ICJPayNormalBindCardService.SourceType.WithDraw)
            bindCardBean.setHostInfoJSON(GaltaNorHostInfoUtils.toHostInfoJson(BalanceCache.callHandler))
            bindCardBean.setBindCardWithPay(false)
            bindCardBean.setBindSourceType(2)
            bindCardBean.setFront(true)
            bindCardService.startBindCardProcess(tempActivity, ICJPayNormalBindCardService.BindCardType.TYPE_BALANCE, bindCardBean, bindCardCallback)
        }
    }

    override fun showBalance(balanceQueryResult: BalanceQueryResult?) {
        // 不需要处理
    }

    fun refreshPage(showLoading: Boolean, refreshKeyboard: Boolean, forceRefresh: Boolean) {
        presenter?.queryBalance(getBizType(), showLoading, refreshKeyboard, forceRefresh)
        // The mask is shown as soon as the query starts, before any result arrives.
        balanceView?.transMaskView?.visibility = View.VISIBLE
        if (refreshKeyboard) {
            balanceView?.refreshKeyboard()
        }
    }

    fun startPasswordVerify() {
        val tempCashDeskResponse = BalanceCache.cashDeskResponse

        val localActivity = activity

        if (tempCashDeskResponse == null || localActivity == null || localActivity.isFinishing) {
            return
        }

        // Verification starts only when loader is a BannerVerifyView; otherwise the call does
        // nothing.
        val bannerVerifyView = loader as? BannerVerifyView

        if (bannerVerifyView != null) {
            bannerVerifyView.startVerifyForPwd()
        }
    }

    abstract fun getBizType(): String

    fun updateLoadingState(enable: Boolean) {
        // Turns keyboard input on or off while a request is in flight.
        balanceView?.setKeyboardEnabled(enable)
    }
}
