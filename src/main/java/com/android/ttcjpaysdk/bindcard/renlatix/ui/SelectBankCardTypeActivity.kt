package com.android.ttcjpaysdk.bindcard.renlatix.ui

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
import com.android.ttcjpaysdk.bindcard.quickbind.ui.CardBinJumpClick
import com.android.ttcjpaysdk.bindcard.quickbind.ui.CardTypeSwitchClick
import com.quasavex.assistantphone.R
import app.anim.ClickDebouncer
import app.bindcard.renlatix.listener.AgreementClickListener
import app.bindcard.renlatix.listener.BindCardNetworkListener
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

/**
 * 快速绑卡选择卡类型页面：借记卡或信用卡，协议与下一步
 */
@CJPayRouter("/renlatix/SelectBankCardTypeActivity")
class SelectBankCardTypeActivity : MvpBaseLoggerActivity<TwoElementAuthPresenter, BankTypeLogger>(), TwoElementAuthView {

    lateinit var debitLayout: RelativeLayout
    lateinit var creditLayout: RelativeLayout
    lateinit var safeHintText: TextView
    lateinit var jumpCardBinTv: TextView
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

    override fun getLayoutId(): Int = R.layout.cj_pay_activity_select_bank_card_type

    override fun getModel(): BaseModel = TwoElementAuthModel()

    override fun bindViews() {
        debitLayout = findViewById(R.id.rl_debit_card)
        creditLayout = findViewById(R.id.rl_credit_card)
        safeHintText = findViewById(R.id.tv_safe_hint)
        jumpCardBinTv = findViewById(R.id.tv_jump_card_bin)
        nextStepBtn = findViewById(R.id.next_step_btn)
        val agreementContainer = findViewById<View>(R.id.ll_agreement_container)
        agreementWrapper = createAgreementWrapper(agreementContainer.findViewById(R.id.cj_pay_agreement_checkbox), agreementContainer.findViewById(R.id.cj_pay_agreement_content), null)
    }

    override fun initData() {
        logger?.setAdapterBean(renlaTixData)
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
        nextStepBtn.setOnClickListener(object : ClickDebouncer() {
            override fun doClick(view: View) {
                // The one-key sign order (bindcard.identity.RenlaTixPresenter) is not in the build yet.
            }
        }.intercept(AgreementClickListener(this)).intercept(BindCardNetworkListener(this)))
    }

    override fun next() {
        presenter?.queryProtocolList()
    }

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
        @JvmStatic
        fun getPageLogger(activity: SelectBankCardTypeActivity): BankTypeLogger? = activity.logger

        @JvmStatic
        fun updateCardTypeSelection(activity: SelectBankCardTypeActivity, debit: Boolean, credit: Boolean) {
            activity.debitLayout.isSelected = debit
            activity.creditLayout.isSelected = credit
            activity.nextStepBtn.isEnabled = debit || credit
        }
    }
}
