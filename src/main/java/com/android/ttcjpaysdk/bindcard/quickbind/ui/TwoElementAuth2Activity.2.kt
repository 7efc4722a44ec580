/*
 * Shows a quick-bind identity page where the user types a name and ID number for a preselected
 * bank card, and sends them to the presenter for verification. Injected route data (card item,
 * order data, flags) drive initViews, which either starts the real-name service after a delay or
 * focuses the name field. The agreement area is refilled once the protocol list query answers.
 * Verify clicks pass through debouncer interceptors before verifyIdentity is called, and every
 * result or failure re-enables the page and stops the button spinner. Success opens card-type
 * selection; some error codes open the card-bin page or a button dialog instead.
 */
package com.android.ttcjpaysdk.bindcard.quickbind.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.framework.mvp.MvpBaseLoggerActivity
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAgreementService
import com.android.ttcjpaysdk.base.service.ICJPayRealNameAuthService
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.android.ttcjpaysdk.base.ui.widget.LoadingButton
import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback
import com.quasavex.assistantphone.R
import common.ui.view.click.ClickUtils
import app.util.CJPayViewUtils
import app.tracking.HostInfo
import app.eventbus.Event2 as BaseEvent
import pay.sdk.core.base.event.EventManager
import d.a.a.b.image.ImageLoader
import d.a.a.b.r.presenter.BaseModel as MvpModel
import pay.sdk.core.base.notify.bindcard.BindCardResultEvent
import pay.sdk.core.base.notify.bindcard.CloseBindCardEvent
import app.router.Router
import pay.sdk.core.base.settings.keys.ConfigHelper
import pay.sdk.core.base.ui.data.AgreementGroupBean
import pay.sdk.core.base.ui.data.ProtocolListResponse
import pay.ui.dialog.ButtonDialogBuilder
import pay.sdk.core.base.ui.errordialog.CustomerServiceReporter
import app.anim.AsyncExecutors
import pay.sdk.core.base.utils.CJPayBasicUtils
import app.anim.CashierUtils
import app.anim.ClickDebouncer
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BindCardResponse
import pay.sdk.core.bindcard.base.bean.VerifyIdentityResponse
import pay.sdk.core.bindcard.base.keyboard.ShowKeyboardRunnable
import pay.sdk.core.bindcard.base.ui.agreement.AgreementWrapper
import pay.sdk.core.bindcard.base.utils.BindCardResultHolder
import app.pay.bindcard.ui.RenlatixContext
import pay.sdk.core.bindcard.base.utils.VoucherUtils
import pay.sdk.core.bindcard.quickbind.TwoElementAuthModel
import pay.sdk.core.bindcard.quickbind.TwoElementAuthView
import app.renlatix.ImageBitmapCallback
import pay.sdk.core.bindcard.quickbind.listener.FindPasswordListener
import pay.sdk.core.bindcard.quickbind.listener.HideKeyboardRunnable
import app.bindcard.renlatix.listener.TwoElementAuth2IdFocusListener as IdFocusListener
import app.bindcard.renlatix.listener.TwoElementAuth2IdTextWatcher as IdInputCallback
import app.bindcard.renlatix.listener.IdNumberPasteCallback
import app.bindcard.renlatix.listener.NameFocusListener
import app.bindcard.renlatix.listener.TwoElementAuth2NameTextWatcher as NameInputCallback
import pay.sdk.core.bindcard.quickbind.logger.TwoElementAuthLogger
import pay.sdk.core.bindcard.quickbind.presenter.TwoElementAuthPresenter
import app.cashier.model.GaltaNorIdType as CJPayIdType
import pay.sdk.core.common.utils.InputCheckUtils
import pay.sdk.shared.outline.Outline

/**
 * 快速绑卡实名页面
 */
@CJPayRouter("/quickbind/TwoElementAuth2Activity")
open class TwoElementAuth2Activity : MvpBaseLoggerActivity<TwoElementAuthPresenter, TwoElementAuthLogger>(), TwoElementAuthView {

    lateinit var addText: TextView
    lateinit var bankIconImage: ImageView
    lateinit var bankNameText: TextView
    lateinit var verifyTwoElementBtn: LoadingButton
    lateinit var rootLayout: FrameLayout
    lateinit var noIdCard: TextView

    lateinit var nameInput: LabelEditText
    lateinit var idInput: LabelEditText

    lateinit var agreementContainer: LinearLayout
    lateinit var agreementWrapper: AgreementWrapper
    /**
     * Holds the resolved button label; initViews only overwrites it with a non-empty string,
     * otherwise the previous value is kept.
     */
    var buttonText: String? = null
    /**
     * Replaced in initData by the shared context value when that is set, so dialogs and reporting
     * use the host's merchant and app ids.
     */
    var hostInfo: HostInfo = HostInfo()
    /**
     * Kept as a field so the dialog's own button listener can dismiss it; each showErrorDialog
     * call replaces the reference.
     */
    var commonDialog: GaltaNorCommonDialog? = null

    /**
     * Injected real-name service; when it is null the delayed real-name step silently does
     * nothing.
     */
    @CJPayAutoWired
    @JvmField
    var realNameAuthService: ICJPayRealNameAuthService? = null

    /**
     * Must be true together with the order's is_need_authorize for initViews to start the
     * real-name flow instead of focusing the name field.
     */
    @CJPayAutoWired
    @JvmField
    var needRealNameAuth: Boolean = false

    /**
     * When true, onBackPressed broadcasts the bind-card result and a close event.
     */
    @CJPayAutoWired("close_notify")
    @JvmField
    var closeNotify: Boolean = false

    /**
     * Set only from a non-empty protocol list; while false the first click interceptor never
     * blocks.
     */
    var needCheckBox = false
    var protocolInfo: ProtocolListResponse? = null

    /**
     * Injected card item; its bank name, icon URL, voucher map and card type feed the header,
     * logging and the real-name call.
     */
    @CJPayAutoWired("quick_bind_data")
    @JvmField
    var renlaTixData: BankCardItem = BankCardItem()

    /**
     * Injected order data; its member_biz_order_no is sent with every verify request and the whole
     * object is forwarded on success.
     */
    @CJPayAutoWired("two_element_order_data")
    @JvmField
    var twoElementOrderData: BindCardResponse = BindCardResponse()

    /**
     * Verify sends the order number, the typed name, the mainland ID type label and the typed ID
     * number. Page clicks are disabled and the spinner shown until onVerifyIdentityResult or
     * onVerifyIdentityFailed undoes both.
     */
    val verifyClickListener = object : ClickDebouncer() {
        override fun doClick(view: View) {
            twoElementOrderData?.let {
                disablePageClickEvent(true)
                verifyTwoElementBtn.showLoading()
                presenter?.verifyIdentity(
                    it.member_biz_order_no,
                    nameInput.text.toString(),
                    CJPayIdType.MAINLAND.label,
                    idInput.text.toString()
                )
            }
        }
    }.intercept(object : ClickDebouncer.Interceptor {
        // 如果有协议且必选，则还要判断是否勾选，否则提示
        override fun onIntercept(view: View?) {
            agreementWrapper.shake()
            agreementWrapper.showToast()
        }

        override fun shouldIntercept(view: View?): Boolean {
            // Blocks only when an agreement must be checked and is not; e.g. needCheckBox true
            // with an unchecked box shakes the agreement and shows its toast.
            return needCheckBox && !agreementWrapper.isChecked()
        }
    }).next {
        // Clears focus from both inputs and hides the keyboard as a step of the click chain.
        resetInputs()
    }.intercept(object : ClickDebouncer.Interceptor {
        override fun onIntercept(view: View?) {
            CJPayBasicUtils.displayToast(
                this@TwoElementAuth2Activity,
                resources.getString(R.string.cj_pay_network_error)
            )
        }

        override fun shouldIntercept(view: View?): Boolean {
            // Second interceptor: blocks with a network-error toast whenever the device reports no
            // network.
            return !CJPayBasicUtils.isNetworkAvailable(this@TwoElementAuth2Activity)
        }
    }).onFinally { }

    override fun getLayoutId(): Int {
            return R.layout.cj_pay_activity_2_two_elements_auth
    }

    /**
     * 返回此实例的 Model 对象
     */
    override fun getModel(): MvpModel {
        return TwoElementAuthModel()
    }

    override fun bindViews() {
        addText = findViewById(R.id.two_element_add_txt)
        bankIconImage = findViewById(R.id.two_element_bank_icon)
        bankNameText = findViewById(R.id.two_element_bank_name)
        verifyTwoElementBtn = findViewById(R.id.verify_two_element_btn)
        rootLayout = findViewById(R.id.fl_root)
        noIdCard = findViewById(R.id.cj_pay_no_id_card)
        nameInput = findViewById(R.id.name_input)
        idInput = findViewById(R.id.id_input)

        agreementContainer = findViewById(R.id.ll_agreement_container)

        val cbAgreement = agreementContainer.findViewById<GaltaNorCircleCheckBox>(R.id.cj_pay_agreement_checkbox)
        val tvAgreement = agreementContainer.findViewById<TextView>(R.id.cj_pay_agreement_content)
        // The wrapper is built before any protocol data arrives, so it starts from protocolInfo
        // when set or from an empty list, and onProtocolListResult later fills it via update.
        // Passing null as the callback makes agreement clicks go to the logger.
        agreementWrapper = createAgreementWrapper(cbAgreement,tvAgreement, null)
    }

    override fun initActions() {
        verifyTwoElementBtn.setOnClickListener(verifyClickListener)
        ClickUtils.setClickListener(noIdCard) {
            // The "no ID card" link opens the card-bin page with the card list hidden and logs the
            // click with 1.
            openCardBinPage(true)
            logger?.logCardBinClick(1)
        }
    }

    override fun initData() {
        hostInfo =  RenlatixContext.hostInfo ?: HostInfo()
        logger?.logPageImp(renlaTixData.voucher_info_map,renlaTixData.cardType)
    }

    @SuppressLint("CJPostDelayLeakDetector")
    override fun initViews() {
        setTitleText("")

        CashierUtils.setTextBold(addText)
        CashierUtils.setTextBold(bankNameText)
        // 银行名过长则使用通用文案替代
        if (renlaTixData.bankName.length > 9) {
            bankIconImage.visibility = View.GONE
            bankNameText.text = getString(R.string.cj_pay_bank_card)
        } else {
            bankIconImage.visibility = View.VISIBLE
            bankIconImage.visibility = View.VISIBLE
            bankNameText.text = getString(R.string.cj_pay_which_bank_card, renlaTixData.bankName)
            ImageLoader.instance.loadBitmap(renlaTixData.bankIconUrl, ImageBitmapCallback(bankIconImage))
        }
        // The local shadows the field: an empty or missing button_description falls back to the
        // "agree and continue" resource; any other value is used as given.
        var buttonText = twoElementOrderData.sign_card_map.button_description
        if (buttonText == null || buttonText.isEmpty()) {
            buttonText = resources?.getString(R.string.cj_pay_agree_and_continue)
        } else {
            buttonText = twoElementOrderData.sign_card_map.button_description
        }
        if (buttonText != null) {
            this.buttonText = if (buttonText != "") buttonText else this.buttonText
            verifyTwoElementBtn.setButtonText(buttonText)
        }

        nameInput.let {
            it.inputCallback = NameInputCallback(this)
            it.setOnFocusChangeListener(NameFocusListener(this))
        }
        idInput.let {
            // Caps the ID input at 20 characters; the watcher, focus and paste listeners all
            // receive this activity so they can reach the inputs and logger.
            it.setInputLengthFilter(20)
            it.inputCallback = IdInputCallback(this, arrayListOf(6, 14))
            it.setOnFocusChangeListener(IdFocusListener(this))
            it.setOnPasteListener(IdNumberPasteCallback(this))
        }

        // 实名
        twoElementOrderData.busi_authorize_info.apply {
            // Real-name path runs only when both the order and the injected flag ask for it. The
            // authorize info fields are set first so the serialized order data reflects a one-step
            // two-element auth.
            if (is_need_authorize && needRealNameAuth) {
                needIdentify = 1
                hasPass = 0
                showOneStep = 0
                isOneStep = 1
                authType = "two_elements"
                // Delayed by 300 ms; the isFinishing check stops the service being launched from a
                // page that is already closing.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isFinishing) return@postDelayed
                    val openType = ConfigHelper.realNameSwitch.getValue(true)
                    // 仅当开关为 "0" 或 "1" 时才调用实名
                    if (openType == "0" || openType == "1") {
                        realNameAuthService?.apply {
                            val dataStr = twoElementOrderData.busi_authorize_info_str
                            val realNameCallback = object : TTCJPayRealNameAuthCallback {
                                override fun onAuthResult(result: TTCJPayRealNameAuthCallback.AuthResult?) {
                                    when (result) {
                                        TTCJPayRealNameAuthCallback.AuthResult.AUTH_SUCCESS -> {
                                            // After a successful real-name auth, verification uses
                                            // the masked name, ID type and masked ID number from
                                            // the order data, not the typed inputs.
                                            val orderData = twoElementOrderData
                                            disablePageClickEvent(true)
                                            verifyTwoElementBtn.showLoading()
                                            presenter?.verifyIdentity(
                                                orderData.member_biz_order_no,
                                                orderData.busi_authorize_info.busi_auth_info.id_name_mask,
                                                orderData.busi_authorize_info.busi_auth_info.id_type,
                                                orderData.busi_authorize_info.busi_auth_info.id_code_mask
                                            )
                                        }
                                        // Logout only shows a toast; any other result, including
                                        // null, is ignored.
                                        TTCJPayRealNameAuthCallback.AuthResult.LOGOUT_ACCOUNT -> {
                                            CJPayBasicUtils.displayToast(
                                                this@TwoElementAuth2Activity,
                                                getStringRes(this@TwoElementAuth2Activity, R.string.cj_pay_real_name_logout_success)
                                            )
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            startGaltaNorRealNameByInfo(this@TwoElementAuth2Activity, dataStr, realNameCallback, HostInfo.toJson(RenlatixContext.hostInfo ?: HostInfo()), VoucherUtils.getVoucherParams(renlaTixData.voucher_info_map,renlaTixData.cardType), ConfigHelper.realNameSwitch.getValue(true) == "1")
                        }
                    }
                }, 300L)
            } else {
                // Without real-name auth, the keyboard is shown on the name field after 300 ms.
                nameInput.let { it.postDelayed(ShowKeyboardRunnable(it), 300L) }
            }
        }
        // Sets the initial enabled state from whatever the inputs hold right now; the input
        // watchers are what keep it up to date afterwards.
        updateVerifyButtonState()
        logger?.logInputShow()
    }

    override fun onProtocolListResult(response: ProtocolListResponse?) {

        if (response != null) {
            // A response with an empty protocol list is ignored, so the wrapper and needCheckBox
            // keep their earlier values.
            val cb = if (response.protocol_list.size > 0) response else null
            if (cb != null) {
                this.protocolInfo = cb
                this.needCheckBox = cb.isNeedCheckBox()

                agreementWrapper.update(
                    cb.getProtocolGroupBeanList(), cb.guide_message, this.needCheckBox
                )
            }
        }
        // Error reporting is separate from the list handling: a non-OK response is reported on a
        // background executor even if its list was used. A null response does nothing.
        if (response != null && !response.isResponseOK()) {
            AsyncExecutors.executor.execute(
                Outline.createCodeExceptionRunnable(
                    "bytepay.member_product.query_protocol_list",
                    response.code, response.msg, "", "runnable"
                )
            )
        }
    }

    override fun next() {
        // Starts the protocol query whose answer comes back through onProtocolListResult or
        // onProtocolListFailed.
        presenter?.queryProtocolList()
    }

    override fun observerableEvents(): Array<Class<out BaseEvent>> {
        // Only close events are observed, so onEvent finishes the page for them and passes
        // everything else to the base class.
        return arrayOf(CloseBindCardEvent::class.java)
    }
    override fun onBackPressed() {
        // The base back handling runs first; the notifications below are sent only when
        // closeNotify is true. The result event is dispatched synchronously before the
        // asynchronous close event.
        super.onBackPressed()
        if (this.closeNotify) {
            EventManager.dispatchSync(BindCardResultEvent(BindCardResultHolder.result))
            EventManager.dispatch(CloseBindCardEvent(false, 1))
            if ((RenlatixContext.contextDepend ?: RenlatixContext.EmptyRenlatixDepend()).isIndependentBindCard()) {
                Outline.notifyResultCode(4100)
            }
        }
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        if (event is CloseBindCardEvent) {
            finishWithoutAnimation()
        }
    }
    fun openCardBinPage(hideSelectCardPage : Boolean) {
        val builder =
            Router.getInstance().build("/normalbind/GaltaNorCardBinActivity")
        // Passes the shared bind-card info and forces the card-bin page not to show real-name auth
        // again. hideSelectCardPage is true from the "no ID card" link and false from the error
        // fallback.
        builder.bundle.putString("param_bind_card_info", (RenlatixContext.contextDepend ?: RenlatixContext.EmptyRenlatixDepend()).getBindCardInfo())
        builder.bundle.putBoolean("hide_card_list", hideSelectCardPage)
        builder.bundle.putBoolean("force_not_show_real_name_auth", true)
        builder.bundle.putBoolean("is_first_bind_card_page", false)
        builder.setAnimationType(1)
        // The independent-bind-card flag is added only when the context says so; otherwise the key
        // is left out of the bundle.
        if ((RenlatixContext.contextDepend ?: RenlatixContext.EmptyRenlatixDepend()).isIndependentBindCard()) {
            builder.bundle.putBoolean("param_is_independent_bind_card", true)
        }
        builder.navigate(this)
    }

    /**
     * The same text must pass both the format check and the checksum check.
     */
    fun isIdValid() =
        InputCheckUtils.isIdCodeFormatValid(idInput.getText().toString()) && InputCheckUtils.isIdCodeChecksumValid(
            idInput.getText().toString()
        )

    fun createAgreementWrapper(box: GaltaNorCircleCheckBox?, view: TextView, b: ((String)-> Unit)?): AgreementWrapper {
        // Agreement clicks clear input focus first, then open the agreement screen for the clicked
        // group. The optional callback, when given, receives the group description in place of the
        // logger call.
        return AgreementWrapper(view, box, protocolInfo?.getProtocolGroupBeanList() ?: ArrayList<AgreementGroupBean>(), protocolInfo?.guide_message ?: "").apply {
            setOnActionListener(object : AgreementWrapper.OnActionListener {
                override fun onAgreementClick(bean: AgreementGroupBean) {
                    resetInputs()
                    protocolInfo?.let {
                        GaltaNorServiceManager.getInstance().getIService(ICJPayAgreementService::class.java).
                        startGaltaNorAgreementActivity(this@TwoElementAuth2Activity, it.getProtocolJsonListByGroup(bean.groupName), true, {})

                        if (b != null) {
                            b(bean.groupDesc)
                        } else {
                            logger?.logAgreementClick(it, bean)
                        }
                    }
                }

                override fun onCheckChanged(isChecked: Boolean) {}
            })
        }
    }

    fun showErrorDialog(activity: Activity, content: String) {
        commonDialog = CJPayViewUtils.createDialogBuilder(activity).apply {
            this.content = content
            singleText = getString(R.string.cj_pay_i_got_it)
            singleListener = View.OnClickListener { commonDialog?.dismiss() }
        }.build()
        commonDialog?.show()
    }

    fun updateVerifyButtonState() {
        // Enabled only when the ID is valid and the name is non-empty with no digits, symbols or
        // emoji. For example, a valid ID with the name "Li3" leaves the button disabled.
        verifyTwoElementBtn.isEnabled = if (isIdValid()) {
            val text = nameInput.text
            if (text != null && text.isNotEmpty()) {
                text.toString().let { !InputCheckUtils.containsDigit(it) && !InputCheckUtils.containsSymbol(it) && !InputCheckUtils.containsEmoji(it) }
            } else false
        } else false
    }

    override fun onVerifyIdentityFailed(errorCode: String?, errorMessage: String?) {
        // Undoes the state set when verifying began, so the user can retry, and then shows the
        // generic server-error dialog.
        disablePageClickEvent(false)
        verifyTwoElementBtn.hideLoading()
        val content = getStringRes(this, R.string.cj_pay_server_error_toast)
        showErrorDialog(this, content)
        logger?.logNextClickResult(0, errorCode, errorMessage)
    }

    override fun onProtocolListFailed(errorCode: String?, errorMessage: String?) {
    }

    /**
     * Always re-enables the page first, even for a null response, which gets no dialog and no
     * logging.
     */
    override fun onVerifyIdentityResult(response: VerifyIdentityResponse?) {
        disablePageClickEvent(false)
        verifyTwoElementBtn.hideLoading()
        response?.let {
            if (it.isResponseOK()) {
                // On success, both injected objects are forwarded under the same keys this page
                // was opened with.
                Router.getInstance().build("/renlatix/SelectBankCardTypeActivity")
                    .apply {
                        bundle.putSerializable("quick_bind_data", renlaTixData)
                        bundle.putSerializable("two_element_order_data", twoElementOrderData)
                    }.navigate(this)
                CashierUtils.applyPageTransition(this)

                logger?.logNextClickResult(1, null, null)

            } else if ("MP010032" == it.code) {
                // fallback to card bin page
                openCardBinPage(false)
            } else if ("MP010033" == it.code && "1" == it.button_info.button_status) {
                // Code "MP010033" shows the button dialog only when button_status is "1";
                // otherwise handling falls to the page_desc or generic branches below.
                val buttonInfo = it.button_info
                val findPwdUrl = buttonInfo.find_pwd_url
                ButtonDialogBuilder(
                    (this), buttonInfo, hostInfo, it.code ?: "", it.msg ?: ""
                ).apply {
                    setupButtons()
                    setOnFindPasswordListener(FindPasswordListener(this@TwoElementAuth2Activity))
                }.show()
                logger?.logButtonDialogShow()
            } else if (it.button_info.page_desc.isNotEmpty()) {
                // Any other code whose button info has a page description gets a button dialog.
                // Its button click re-logs the card-bin click, the input show and the dialog show.
                val buttonInfo = it.button_info
                val dialog = ButtonDialogBuilder(
                    (this), buttonInfo, hostInfo, it.code ?: "", it.msg ?: ""
                ).apply { setupButtons() }
                dialog.setOnButtonClickListener {
                    logger?.logCardBinClick(0)
                    logger?.logInputShow()
                    logger?.logButtonDialogShow()
                }
                dialog.show()
                // The customer-service report is sent only for dialogs of that kind, using empty
                // strings for missing code or host ids.
                if (it.button_info.isGoCustomerServiceDialog()) {
                    CustomerServiceReporter.report(
                        "3.1",
                        it.code ?: "",
                        it.button_info.page_desc,
                        hostInfo.merchantId ?: "",
                        hostInfo.appId ?: ""
                    )
                }
                logger?.logNextClickResult(0, it.code, it.msg)
            } else {
                // Without a page description, the generic error dialog is shown and the failure is
                // reported on a background executor.
                val content = resources.getString(R.string.cj_pay_server_error_toast)
                showErrorDialog(this, content)
                logger?.logNextClickResult(0, it.code, it.msg)
                AsyncExecutors.executor.execute(
                    Outline.createCodeExceptionRunnable(
                        "bytepay.member_product.verify_identity_info",
                        it.code, it.msg, "", "runnable"
                    )
                )
            }
            // Logged for every non-null response, with 1 only when the response is OK.
            logger?.logIdentityVerifyResult(if (it.isResponseOK()) 1 else 0, it.code, it.msg)
        }
    }

    /**
     * Clearing focus on both fields before posting the hide lets the keyboard close after any
     * focus-change handling has run.
     */
    fun resetInputs() {
        nameInput.clearEditFocus()
        idInput.clearEditFocus()
        Handler().post(HideKeyboardRunnable(this))
    }

    /** The page's logger (its listeners log through it). */
    val loggerOf: TwoElementAuthLogger?
        get() = logger

    companion object {
        /**
         * Static accessors give the input listeners access to the page's fields and logger.
         */
        @JvmStatic
        fun getNameInput(activity: TwoElementAuth2Activity): LabelEditText = activity.nameInput

        @JvmStatic
        fun getIdInput(activity: TwoElementAuth2Activity): LabelEditText = activity.idInput

        @JvmStatic
        fun getLoggerOf(activity: TwoElementAuth2Activity): TwoElementAuthLogger? = activity.logger
    }
}
