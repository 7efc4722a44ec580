/*
 * Shows the user's full bank card list in a swipe-to-close page and lets them start adding a new
 * card. onCreate sets up the window, views, footer and adapter, and fills the list from the
 * injected bankCardList. It then asks BankCardPromotionPresenter for the member's cards, and an OK
 * result in onPasswordResult replaces the list and the bind-card settings. startBindCard and
 * setLoadingState share the loading view and the overlay that blocks taps, which stay up until the
 * bind service calls back. The page registers with EventBus in onCreate, unregisters in onDestroy,
 * and closes itself on a ToastEvent or CloseEvent.
 */
package com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.INormalBindCardCallback
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import com.android.ttcjpaysdk.base.ui.SwipeToFinishView
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseActivity
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.adapter.CJPayBankCardRVAdapter
import com.quasavex.assistantphone.R

import galtanor.bankcard.activity.listener.AddBankCardClickListener
import galtanor.bankcard.activity.listener.BackClickListener
import galtanor.bankcard.activity.listener.BankCardItemClickListener
import galtanor.bankcard.activity.listener.InsuranceTitleClickListener
import galtanor.bankcard.activity.listener.ViewClickListener

import cashdesk.sdk.model.BankCardInfo
import cashier.marketing.card.util.GaltaNorInsuranceConstants
import cashier.marketing.card.util.GaltaNorInsuranceUtils
import app.theme.ThemeManager
import app.util.CJPayViewUtils

import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.eventbus.Event2
import app.eventbus.EventBus
import app.eventbus.EventListener2
import app.pay.bindcard.ui.RenlatixContext
import app.pay.event.CloseEvent
import app.pay.event.ToastEvent
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo as GaltaNorHostInfo
import app.bankcard.presenter.BankCardPromotionPresenter
import app.bankcard.presenter.MemberInfoListener
import app.bankcard.response.BankCardPageData
import app.bankcard.response.MarketingBankCardInfo
import pay.sdk.core.biz.bankcard.manage.model.BankCardPromotionModel
import verify.callback.VerifyPasswordCallback

import org.json.JSONObject

@CJPayRouter("/mybankcard/GaltaNorAllBankCardActivity")
class GaltaNorAllBankCardActivity : CJPayBaseActivity(), EventListener2, VerifyPasswordCallback {
    companion object {
        const val defaultFlag = 0
    }

    lateinit var addBankCardBtn: LinearLayout
    lateinit var tvBottomText: TextView

    /**
     * Text for the footer's bottom title; a blank value leaves tvBottomText as the footer layout
     * defines it.
     */
    @JvmField
    @CJPayAutoWired("bottomText")
    var bottomTitle: String = ""

    @JvmField
    @CJPayAutoWired("cardAddEventParam")
    var bindSource: String = ""

    /**
     * Overwritten by every OK result in onPasswordResult.
     */
    @JvmField
    @CJPayAutoWired("bind_top_page_url")
    var bindTopPageUrl: String = ""
    lateinit var recyclerView: ExtendRecyclerView
    lateinit var titleView: TextView

    lateinit var backView: ImageView

    lateinit var footerView: LinearLayout

    lateinit var rootView: RelativeLayout

    lateinit var rvAdapter: CJPayBankCardRVAdapter
    lateinit var mInsuranceTitleText: TextView
    lateinit var mInsuranceTitle: LinearLayout

    /**
     * Copied into the NormalBindCardBean on each startBindCard call, so an OK query result that
     * changes it takes effect on the next bind attempt.
     */
    @JvmField
    @CJPayAutoWired("mNeedAuthGuide")
    var needAuthGuide: Boolean = false

    /**
     * Overlay that setLoadingState shows while a bind flow is loading and hides afterwards,
     * together with switching swipe-back off and on.
     */
    lateinit var mViewClick: View
    lateinit var mGaltaNorTextLoadingView: CJPayTextLoadingView

    /**
     * First content of the adapter, set in onCreate; an OK query result swaps in the member's
     * card_list.
     */
    @JvmField
    @CJPayAutoWired("cardList")
    var bankCardList: ArrayList<BankCardInfo> = ArrayList()

    /**
     * Created with the activity, attached in onCreate and detached in onDestroy.
     */
    val presenter = BankCardPromotionPresenter()

    override fun finish() {
        // Every finish through this override plays the page transition; onEvent bypasses it by
        // calling super.finish and applies its own transitions.
        super.finish()
        CashierUtils.applyPageTransitionIn(this)
    }

    override fun getLayout(): Int {
        return R.layout.cj_pay_activity_all_bank_cards
    }

    fun startBindCard() {
        // Offline, only the network toast is shown; otherwise the bind flow starts.
        if (!ToastUtils2.isNetworkConnected(this)) {
            ToastUtils2.showToast(this, getStringRes(GaltaNorHostInfo.applicationContext, R.string.cj_pay_network_error))
            return
        }
        // Loading is shown before the service is looked up. If the service is missing, it is
        // hidden again, so the overlay does not keep blocking taps and swipe-back.
        mGaltaNorTextLoadingView.show()
        setLoadingState(true)
        // The service is looked up on each call rather than kept in a field.
        val it: ICJPayNormalBindCardService? = GaltaNorServiceManager.getInstance().getIService(ICJPayNormalBindCardService::class.java)
        if (it != null) {
            val type = ICJPayNormalBindCardService.BindCardType.TYPE_MY_BANK_CARD
            // The bean carries this screen's fixed bind settings plus the current needAuthGuide
            // and host info, so a value refreshed by onPasswordResult is used here.
            val bean = NormalBindCardBean()
            bean.setNeedAuthGuide(needAuthGuide)
            bean.setSource("wallet_bcard_manage")
            bean.setBizOrderType("card_sign")
            bean.setType(ICJPayNormalBindCardService.SourceType.MyBindCard)
            bean.setHostInfoJSON(GaltaNorHostInfo.toJson(RenlatixContext.hostInfo))
            bean.setBindSourceType(4)
            bean.setCardBinAutoFocus(false)
            bean.setFront(true)
            // Both callbacks end the loading state the same way, so whichever one the service
            // reports releases the overlay and turns swipe-back back on.
            it.startBindCardProcess(this, type, bean, object : INormalBindCardCallback {
                override fun onBindCardResult(data: JSONObject?) {
                    mGaltaNorTextLoadingView.hide()
                    setLoadingState(false)
                }

                override fun onEntranceResult(result: String) {
                    mGaltaNorTextLoadingView.hide()
                    setLoadingState(false)
                }
            })
        } else {
            mGaltaNorTextLoadingView.hide()
            setLoadingState(false)
        }
    }

    override fun listEvents(): Array<Class<out Event2>> {
        // The event types this page subscribes to; onEvent treats both the same.
        return arrayOf(CloseEvent::class.java, ToastEvent::class.java)
    }

    override fun onEvent(event: Event2) {
        // Both types close the page. super.finish skips this class's finish override, so the page
        // transition is applied here explicitly, followed by a fade.
        if (event is ToastEvent || event is CloseEvent) {
            super.finish()
            CashierUtils.applyPageTransitionIn(this)
            CashierUtils.applyFadeTransition(this)
        }
        return
    }

    fun setLoadingState(isLoading: Boolean) {
        // Example: setLoadingState(true) makes mViewClick VISIBLE and disables swipe;
        // setLoadingState(false) makes it GONE and enables swipe again.
        val loadingVisible: Int
        if (isLoading) {
            loadingVisible = View.VISIBLE
        } else {
            loadingVisible = View.GONE
        }
        mViewClick.setVisibility(loadingVisible)
        mSwipeToFinishView.setSwipeEnabled(!isLoading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window is set up before super.onCreate, ahead of the base activity's own setup.
        val window = this.window
        window.addFlags(Int.MIN_VALUE)
        window.setStatusBarColor(Color.parseColor("#00000000"))
        window.getDecorView().setSystemUiVisibility(1024)
        this.supportMultipleTheme()
        super.onCreate(savedInstanceState)
        // This registration is matched by EventBus.unregister in onDestroy.
        EventBus.register(this)
        /*
          Allow swipe back
         */
        mSwipeToFinishView = SwipeToFinishView(this)
        // Makes the swipe container's content background fully transparent; if contentView is
        // null, nothing is set.
        mSwipeToFinishView.swipeView.contentView?.setBackgroundColor(Color.parseColor("#00000000"))
        mGaltaNorTextLoadingView = findViewById(R.id.cj_pay_my_bank_card_loading_view)
        mViewClick = findViewById(R.id.view_click)
        mViewClick.setVisibility(8)
        CJPayViewUtils.setSafeClickListener(mViewClick, ViewClickListener)
        mInsuranceTitle = findViewById(R.id.cj_pay_all_card_insurance_title)
        mInsuranceTitleText = findViewById(R.id.cj_pay_insurance_title_text)

        mInsuranceTitleText.setText(R.string.cj_pay_bank_card_insurance_title)
        CJPayViewUtils.setSafeClickListener(mInsuranceTitle, InsuranceTitleClickListener(this))

        // The insurance title and its impression event appear only when the entrance is enabled;
        // otherwise the title keeps its layout visibility.
        if (GaltaNorInsuranceUtils.isInsuranceEntranceEnabled()) {
            mInsuranceTitle.setVisibility(View.VISIBLE)
            // Read back from the view after the setText above, so the tracked title is exactly the
            // text on screen.
            val insuranceTitleText = mInsuranceTitleText.getText().toString()

            // Any exception while building or sending the tracking params is swallowed, so the
            // rest of onCreate still runs.
            try {
                var hostInfo = RenlatixContext.hostInfo
                if (hostInfo == null) {
                    hostInfo = GaltaNorHostInfo()
                }

                // A missing host info falls back to an empty GaltaNorHostInfo, which gives default
                // merchant and app ids instead of a null dereference. The appId expression repeats
                // the same fallback on its own.
                val params = CashierUtils.buildCommonParams(hostInfo.merchantId, (RenlatixContext.hostInfo ?: GaltaNorHostInfo()).appId)
                params.put("needidentify", GaltaNorInsuranceConstants.needIdentify)
                params.put("haspass", GaltaNorInsuranceConstants.hasPass)
                params.put("show_onestep", 0)
                params.put("source", "wallet_bcard_manage")
                params.put("insurance_title", insuranceTitleText)
                params.put("page_name", "wallet_bcard_manager_all_page")
                GaltaNorCallBackCenter.getInstance().onEvent("wallet_addbcard_insurance_title_imp", params)
            } catch (e: Exception) {
            }
        }

        rootView = findViewById(R.id.root_all_bank_cards)
        ThemeManager.getInstance().applyTheme(this, rootView, true)
        backView = findViewById(R.id.cj_pay_back_view)
        CJPayViewUtils.setSafeClickListener(backView, BackClickListener(this))
        titleView = findViewById(R.id.cj_pay_title_view)
        titleView.setText(getStringRes(GaltaNorHostInfo.applicationContext, R.string.cj_pay_all_bank_cards))
        // set footer
        val footer = getLayoutInflater().inflate(R.layout.cj_pay_view_bank_card_footer_layout, null)
        footerView = footer.findViewById(R.id.cj_pay_bank_card_footer_layout)
        tvBottomText = footer.findViewById(R.id.cj_pay_bottom_title)

        if (bottomTitle.isNotBlank()) {
            tvBottomText.setVisibility(View.VISIBLE)
            tvBottomText.setText(bottomTitle)
        }
        // add bank card
        addBankCardBtn = footer.findViewById(R.id.cj_pay_bank_card_footer_container)
        GaltaNorInsuranceUtils.applyThemeBackground(this, addBankCardBtn)
        CJPayViewUtils.setSafeClickListener(addBankCardBtn, AddBankCardClickListener(this))

        recyclerView = findViewById(R.id.cj_pay_bank_card_recyclerview)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.addFooterView(footerView)
        recyclerView.setNestedScrollingEnabled(false)
        // set recycler view
        rvAdapter = CJPayBankCardRVAdapter(this)
        rvAdapter.pageType = "all_cards"
        rvAdapter.itemClickListener = BankCardItemClickListener(this)
        recyclerView.setAdapter(rvAdapter)
        // Shows the injected list at once, before the member query below has returned.
        rvAdapter.setData(bankCardList)
        // The member's cards are queried again, so the list follows the account.
        presenter.attachView(BankCardPromotionModel(), this)
        // The request body is an empty JSONObject. The activity is attached as the presenter's
        // view above, so results are expected back through this class's callback methods.
        presenter.model?.sendRequest(MemberInfoListener(presenter, true), JSONObject(), "bytepay.member_product.query_pay_member", true)
    }

    /**
     * Gives the callback the activity itself as its Context.
     */
    override fun getContext(): Context = this

    override fun onPasswordResult(sensitiveInfo: BankCardPageData, showLoading: Boolean) {
        // Only OK responses are applied. On any other response the list, needAuthGuide and
        // bindTopPageUrl keep their previous values.
        if (sensitiveInfo.isResponseOK()) {
            // Example: a response whose member card_list holds two cards replaces the injected
            // list, and setData redraws the adapter with those two.
            bankCardList = sensitiveInfo.member.card_list
            needAuthGuide = sensitiveInfo.need_auth_guide
            bindTopPageUrl = sensitiveInfo.bind_top_page_url
            rvAdapter.setData(bankCardList)
        }
    }

    override fun onCancel() {
        // Only the loading view is touched here; the overlay and swipe state are changed only
        // through setLoadingState.
        mGaltaNorTextLoadingView.hide()
    }

    // The bank list and offers serve the bind-card flow, which loads its own; a failed query keeps the given list.
    override fun onBack() {}

    /**
     * This override and the two after it do nothing on this page.
     */
    override fun onKeepDialogShown(json: JSONObject, differentPds: Boolean) {}

    override fun onReceiveParams(params: JSONObject) {}

    /**
     * Marketing scene changes are ignored here.
     */
    override fun onSceneChanged(marketingBankCardInfo: MarketingBankCardInfo) {}

    override fun onUpdateParams(params: JSONObject) {}

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering and detaching pair with the register and attachView calls in onCreate.
        EventBus.unregister(this)
        presenter.detachView()
    }
}
