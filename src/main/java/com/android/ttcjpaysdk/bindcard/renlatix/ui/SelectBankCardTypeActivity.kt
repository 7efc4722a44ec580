package com.android.ttcjpaysdk.bindcard.renlatix.ui

import app.pay.renlatix.openBankSignPage
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.framework.mvp.MvpBaseLoggerActivity
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAgreementService
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.base.ui.widget.LoadingButton
import com.android.ttcjpaysdk.bindcard.quickbind.ui.BankListJumpClick
import com.android.ttcjpaysdk.bindcard.quickbind.ui.CardBinJumpClick
import com.android.ttcjpaysdk.bindcard.quickbind.ui.CardTypeSwitchClick
import com.quasavex.assistantphone.R
import app.anim.ClickDebouncer
import app.router.Router
import app.anim.CountDownManager
import app.anim.ToastUtils2
import app.eventbus.EventBus
import app.pay.event.ToggleEvent
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorSmsCodeCheckActivity
import app.cashier.model.AgreementCheckInfo
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.ui.RenlatixContext
import app.pay.renlatix.RenlaTixView
import app.pay.bindcard.model.BankInfo
import app.pay.bindcard.model.BankListResponse
import app.pay.ui.BankCache
import pay.ui.dialog.LoadingDialogManager
import android.widget.LinearLayout
import app.pay.renlatix.ProductProtocolApi
import bindcard.identity.QueryCountdownListener
import bindcard.identity.RenlaTixPresenter
import app.bindcard.renlatix.listener.AgreementClickListener
import app.bindcard.renlatix.listener.BindCardNetworkListener
import app.bindcard.renlatix.listener.CardTypeIntercept
import app.bindcard.renlatix.listener.ClickFinallyHandler
import app.pay.bindcard.model.BankCardItem
import app.pay.renlatix.log.BankTypeLogger
import app.renlatix.ImageBitmapCallback
import app.renlatix.creditVoucherText
import app.renlatix.debitVoucherText
import d.a.a.b.image.ImageLoader
import d.a.a.b.r.presenter.BaseModel
import pay.cardtype.BankCardType
import pay.sdk.core.base.ui.data.AgreementGroupBean
import pay.sdk.core.base.ui.data.ProtocolListResponse
import pay.sdk.core.bindcard.base.bean.VerifyIdentityResponse
import pay.sdk.core.bindcard.base.ui.agreement.AgreementWrapper
import pay.sdk.core.bindcard.quickbind.TwoElementAuthModel
import pay.sdk.core.bindcard.quickbind.TwoElementAuthView
import pay.sdk.core.bindcard.quickbind.presenter.TwoElementAuthPresenter
import pay.sdk.core.member.bindcard.model.QuickBindBankUrl
import pay.sdk.core.member.bindcard.model.QuickBindOrder
import pay.sdk.core.member.bindcard.model.QuickBindQueryResult

/**
 * 快速绑卡选择卡类型页面：借记卡或信用卡，协议与下一步
 */
@CJPayRouter("/renlatix/SelectBankCardTypeActivity")
class SelectBankCardTypeActivity : MvpBaseLoggerActivity<TwoElementAuthPresenter, BankTypeLogger>(), TwoElementAuthView, RenlaTixView {

    lateinit var debitLayout: RelativeLayout
    lateinit var creditLayout: RelativeLayout
    lateinit var safeHintText: TextView
    lateinit var jumpCardBinTv: TextView
    lateinit var llJumpBankList: LinearLayout
    lateinit var nextStepBtn: LoadingButton
    lateinit var agreementWrapper: AgreementWrapper
    var agreementRequired = false
    var protocolInfo: ProtocolListResponse? = null

    @CJPayAutoWired("quick_bind_data")
    @JvmField
    var renlaTixData: BankCardItem = BankCardItem()

    @CJPayAutoWired("silent_two_element_auth")
    @JvmField
    var silentAuthStatus: Boolean = false

    var selectedCardType: String = ""

    /** The banks the bank list link opens, once fetched; the voucher line the bank list shows. */
    var mRecommendBanks: ArrayList<BankInfo>? = null
    var mPlatformVoucherMsg: String = ""

    /** The user has authorized the quick bind (the bind parameters' is_auth). */
    val isAuthorized: Boolean
        get() = RenlatixContext.isAuthenticated

    /** A type the bank offers can be chosen; the other one leads to the card-number page. */
    val mDebitEnabled: Boolean
        get() = renlaTixData.cardType != BankCardType.CREDIT.mType
    val mCreditEnabled: Boolean
        get() = renlaTixData.cardType != BankCardType.DEBIT.mType
    val mDebitVoucherText: String
        get() = debitVoucherText(renlaTixData)
    val mCreditVoucherText: String
        get() = creditVoucherText(renlaTixData)

    @CJPayAutoWired("two_element_order_data")
    @JvmField
    var mTwoElementOrderData: BindCardResponse? = null

    @CJPayAutoWired("is_first_bind_card_page")
    @JvmField
    var mIsFirstBindCardPage: Boolean = false

    @CJPayAutoWired("close_notify")
    @JvmField
    var mCloseNotify: Boolean = false

    /** Places the one-key sign order with the bank and follows it. */
    val renlaTixPresenter = RenlaTixPresenter()
    var signOrderNo: String = ""

    override fun getLayoutId(): Int = R.layout.cj_pay_activity_select_bank_card_type

    override fun getModel(): BaseModel = TwoElementAuthModel()

    override fun bindViews() {
        debitLayout = findViewById(R.id.rl_debit_card)
        creditLayout = findViewById(R.id.rl_credit_card)
        safeHintText = findViewById(R.id.tv_safe_hint)
        jumpCardBinTv = findViewById(R.id.tv_jump_card_bin)
        llJumpBankList = findViewById(R.id.ll_jump_bank_list)
        nextStepBtn = findViewById(R.id.next_step_btn)
        val agreementContainer = findViewById<View>(R.id.ll_agreement_container)
        agreementWrapper = createAgreementWrapper(agreementContainer.findViewById(R.id.cj_pay_agreement_checkbox), agreementContainer.findViewById(R.id.cj_pay_agreement_content), null)
    }

    override fun initData() {
        logger?.setAdapterBean(renlaTixData)
        renlaTixPresenter.attachView(ProductProtocolApi(), this)
    }

    override fun initViews() {
        setTitleText("")
        findViewById<TextView>(R.id.two_element_bank_name).text = renlaTixData.bankName
        ImageLoader.instance.loadBitmap(renlaTixData.bankIconUrl, ImageBitmapCallback(findViewById<ImageView>(R.id.two_element_bank_icon)))
        // A bank offering one type has it chosen already; ALL lets the user pick.
        debitLayout.visibility = if (renlaTixData.cardType == BankCardType.CREDIT.mType) View.GONE else View.VISIBLE
        creditLayout.visibility = if (renlaTixData.cardType == BankCardType.DEBIT.mType) View.GONE else View.VISIBLE
        if (renlaTixData.cardType != BankCardType.ALL.mType) {
            selectedCardType = renlaTixData.cardType
            updateCardTypeSelection(this, selectedCardType == "DEBIT", selectedCardType == "CREDIT")
            updateSafeHint(selectedCardType == "DEBIT")
        } else {
            updateCardTypeSelection(this, false, false)
        }
    }

    override fun initActions() {
        debitLayout.setOnClickListener { CardTypeSwitchClick(0, this).invoke(debitLayout) }
        creditLayout.setOnClickListener { CardTypeSwitchClick(1, this).invoke(creditLayout) }
        jumpCardBinTv.setOnClickListener { CardBinJumpClick(jumpCardBinTv, this).invoke(jumpCardBinTv) }
        llJumpBankList.setOnClickListener { BankListJumpClick(llJumpBankList, this).invoke(llJumpBankList) }
        nextStepBtn.setOnClickListener(CardTypeIntercept(this).intercept(AgreementClickListener(this)).intercept(BindCardNetworkListener(this))
            .onFinally { ClickFinallyHandler(this).invoke(nextStepBtn) })
    }

    override fun next() {
        presenter?.queryProtocolList()
    }

    /** Back from the bank's page: the sign order's countdown is followed again. */
    override fun onResume() {
        super.onResume()
        if (signOrderNo.isNotEmpty()) {
            CountDownManager.updateListener(renlaTixPresenter.timerTag, QueryCountdownListener(renlaTixPresenter, mapOf("member_biz_order_no" to signOrderNo)))
        }
    }

    override fun onDestroy() {
        renlaTixPresenter.detachView()
        super.onDestroy()
    }

    /** Places the one-key sign order for the chosen type, as Next does. */
    fun requestOneKeySign() {
        nextStepBtn.callOnClick()
    }

    fun showProgressLoading() {
        nextStepBtn.showLoading()
    }

    fun hideProgressLoading() {
        nextStepBtn.hideLoading()
    }

    override fun onCreateRenlaTixOrderSuccess(result: QuickBindOrder?) {
        if (result == null || !result.isResponseOK) {
            onCreateRenlaTixOrderFail(result?.code, result?.msg)
            return
        }
        signOrderNo = result.member_biz_order_no
        renlaTixPresenter.getRenlaTixBankUrl(signOrderNo, RenlatixContext.getRenlatixDepend().bindCardInfo)
    }

    override fun onCreateRenlaTixOrderFail(code: String?, msg: String?) {
        hideProgressLoading()
        ToastUtils2.showToast(this, if (msg.isNullOrEmpty()) getString(R.string.cj_pay_network_error) else msg)
    }

    override fun onGetRenlaTixBankUrlSuccess(result: QuickBindBankUrl?) {
        if (result == null || !result.isResponseOK) {
            onCreateRenlaTixOrderFail(result?.code, result?.msg)
            return
        }
        hideProgressLoading()
        openBankSignPage(this, renlaTixPresenter, result.url, signOrderNo)
    }

    override fun onGetRenlaTixBankUrlFail(code: String?, msg: String?) = onCreateRenlaTixOrderFail(code, msg)

    /** Signed at the bank: the bind ends as a four-element bind does, its card handed on to the flow's caller. */
    override fun onQueryRenlaTixResultSuccess(result: QuickBindQueryResult) {
        finish()
        GaltaNorSmsCodeCheckActivity.onBindCardSuccess(RenlatixContext.getRenlatixDepend().isIndependentBindCard(), result.card_info)
        EventBus.post(ToggleEvent(true))
    }

    override fun onQueryRenlaTixResultFail(result: QuickBindQueryResult?) {
        ToastUtils2.showToast(this, if (result?.msg.isNullOrEmpty()) getString(R.string.cj_pay_network_error) else result!!.msg)
    }

    /** The bank list the link asked for arrived: it is kept for the next click and the bank select page opens with it. */
    override fun onBankListSuccess(result: BankListResponse?) {
        LoadingDialogManager.cancelLoading()
        mRecommendBanks = result?.one_key_banks
        BankCache.bankInfoList = mRecommendBanks
        Router.getInstance().parse("/basebind/AllBankSelectActivity").apply {
            extras.putBoolean("from_select_card_type_page", true)
            extras.putString("sub_title_voucher_msg", mPlatformVoucherMsg)
            setTransition(1)
            startForResult(this@SelectBankCardTypeActivity, 1)
        }
    }

    override fun onBankListFail(code: String?, msg: String?) {
        LoadingDialogManager.cancelLoading()
        onCreateRenlaTixOrderFail(code, msg)
    }

    override fun onAgreementCheckSuccess(result: AgreementCheckInfo?, hasNameAndId: Boolean) {}

    override fun onAgreementCheckFail(code: String?, msg: String?) {}

    fun updateSafeHint(isDebit: Boolean) {
        safeHintText.text = if (isDebit) debitVoucherText(renlaTixData) else creditVoucherText(renlaTixData)
    }

    fun createAgreementWrapper(box: GaltaNorCircleCheckBox?, view: TextView, b: ((String) -> Unit)?): AgreementWrapper {
        return AgreementWrapper(view, box, protocolInfo?.getProtocolGroupBeanList() ?: ArrayList<AgreementGroupBean>(), protocolInfo?.guide_message ?: "").apply {
            setOnActionListener(object : AgreementWrapper.OnActionListener {
                override fun onAgreementClick(bean: AgreementGroupBean) {
                    protocolInfo?.let {
                        GaltaNorServiceManager.getInstance().getIService(ICJPayAgreementService::class.java)
                            .startGaltaNorAgreementActivity(this@SelectBankCardTypeActivity, it.getProtocolJsonListByGroup(bean.groupName), true, {})
                        b?.invoke(bean.groupDesc)
                    }
                }

                override fun onCheckChanged(isChecked: Boolean) {}
            })
        }
    }

    override fun onProtocolListResult(response: ProtocolListResponse?) {
        if (response != null && response.protocol_list.size > 0) {
            protocolInfo = response
            agreementRequired = response.isNeedCheckBox()
            agreementWrapper.update(response.getProtocolGroupBeanList(), response.guide_message, agreementRequired)
        }
    }

    override fun onProtocolListFailed(errorCode: String?, errorMessage: String?) {}

    override fun onVerifyIdentityResult(response: VerifyIdentityResponse?) {}

    override fun onVerifyIdentityFailed(errorCode: String?, errorMessage: String?) {}

    companion object {
        const val ZERO_VALUE = 0

        @JvmStatic
        fun getPageLogger(activity: SelectBankCardTypeActivity): BankTypeLogger? = activity.logger

        /** Opens the card-number page for this bank, as the bank list does for a bank without one-key signing. */
        @JvmStatic
        fun openCardBinPage(activity: SelectBankCardTypeActivity, voucherText: String, cardTypeDesc: String) {
            Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity").apply {
                extras.putString("param_bind_card_info", RenlatixContext.getRenlatixDepend().bindCardInfo)
                extras.putBoolean("hide_card_list", true)
                extras.putBoolean("is_focus_card_num", true)
                extras.putString("specific_bank_icon_url", activity.renlaTixData.bankIconUrl)
                extras.putString("specific_bank_name", activity.renlaTixData.bankName + cardTypeDesc)
                extras.putString("specific_bank_card_voucher", voucherText)
                setTransition(1)
                start(activity)
            }
        }

        @JvmStatic
        fun updateCardTypeSelection(activity: SelectBankCardTypeActivity, debit: Boolean, credit: Boolean) {
            activity.debitLayout.isSelected = debit
            activity.creditLayout.isSelected = credit
            activity.nextStepBtn.isEnabled = debit || credit
        }
    }
}
