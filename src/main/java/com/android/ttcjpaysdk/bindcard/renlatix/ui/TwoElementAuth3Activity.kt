/*
 * Runs a bind-card step where the user enters a name and a mainland ID number, checks both
 * locally, and sends them to the presenter for identity verification. bindViews must run before
 * initViews and initActions, because it assigns the lateinit views they use. The presenter answers
 * through the TwoElementAuthCallback methods, which bind the agreement list and log verification
 * outcomes. Input watchers and focus listeners receive this activity and call back into its public
 * methods, such as updateVerifyButton, the error-tip methods and clearInputs. The ID OCR button
 * can fill both fields from the JSON the OCR service returns.
 */
package com.android.ttcjpaysdk.bindcard.renlatix.ui

import android.annotation.SuppressLint
import android.os.Handler
import android.text.InputFilter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAgreementService
import com.android.ttcjpaysdk.base.service.ICJPayOCRService
import com.android.ttcjpaysdk.base.service.ICJPayRealNameAuthService
import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.base.ui.widget.LoadingButton
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorEditText
import com.quasavex.assistantphone.R
import app.cashier.model.GaltaNorIdType
import app.cashier.style.GaltaNorIdUtils
import app.tracking.HostInfo
import d.a.a.b.image.ImageLoader
import d.a.a.b.r.presenter.BaseModel
import app.settings.SettingsManager2
import pay.sdk.core.base.ui.data.ProtocolListResponse
import pay.sdk.core.base.ui.data.AgreementGroupBean
import pay.ui.dialog.LoadingDialogManager
import app.anim.AsyncExecutors
import app.anim.CashierUtils
import app.anim.ClickDebouncer
import app.anim.ToastUtils2
import app.pay.bindcard.model.BindCardResponse
import pay.report.ErrorReportTask
import app.pay.ui.pwd.ProtocolCheckController
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.bindBankCardView
import pay.sdk.core.bindcard.quickbind.TwoElementAuthModel
import galtanor.sdk.core.bindcard.renlatix.TwoElementAuthCallback
import pay.sdk.core.bindcard.base.bean.VerifyIdentityResponse as ApiResponse
import app.bindcard.renlatix.listener.CardIdFocusListener
import app.bindcard.renlatix.listener.ClearFocusRunnable
import app.bindcard.renlatix.listener.IdNumberTextFilter
import app.bindcard.renlatix.listener.IdNumberWatcher
import app.bindcard.renlatix.listener.TwoElementAuth3NameFocusListener as NameFocusListener
import app.bindcard.renlatix.listener.NameInputWatcher
import pay.sdk.core.bindcard.quickbind.logger.TwoElementAuthLogger
import pay.sdk.core.bindcard.quickbind.presenter.TwoElementAuthPresenter
import app.renlatix.ImageBitmapCallback
import app.pay.renlatix.BaseRenlaTixView
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth3Activity.AuthorizeAction
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth3Activity.DelayedRunnable
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth3Activity.ValidationLogger
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth3Activity.VerifyButtonListener
import app.renlatix.creditVoucherText
import app.renlatix.debitVoucherText
import org.json.JSONException
import org.json.JSONObject

/**
 * Registered under a router path; the CJPayAutoWired fields below are filled from the values
 * passed with that route.
 */
@CJPayRouter("/quickbind/TwoElementAuth3Activity")
class TwoElementAuth3Activity : BaseRenlaTixView<TwoElementAuthPresenter, TwoElementAuthLogger>(), TwoElementAuthCallback {
    /**
     * Static accessors that let JVM callers read nameInput and logger and show a name error
     * without touching the instance members directly.
     */
    companion object {
        /**
         * Used by onVerifyError as the result flag, so a transport failure is logged the same way
         * as a rejected response (0).
         */
        const val DEFAULT_CODE: Int = 0
        const val ZERO_VALUE: Int = 0

        @JvmStatic
        fun getNameInput(activity: TwoElementAuth3Activity): GaltaNorEditText = activity.nameInput

        @JvmStatic
        fun showNameError(activity: TwoElementAuth3Activity, errorMessage: Int) = activity.showNameError(errorMessage)

        @JvmStatic
        fun getBindCardPresenter(activity: TwoElementAuth3Activity): TwoElementAuthLogger? = activity.logger
    }
    /**
     * Injected order data; member_biz_order_no is sent with verification and exposed via
     * memberBizOrderNo, and sign_card_map.button_description can override the button label. It
     * defaults to an empty BindCardResponse.
     */
    @CJPayAutoWired(value = "two_element_order_data")
    @JvmField
    var orderData: BindCardResponse = HostInfo().let { BindCardResponse() }
    private lateinit var addText: TextView
    private lateinit var bankIconImage: ImageView
    private lateinit var bankNameText: TextView
    private lateinit var priceText: TextView
    private lateinit var ivSubIcon: ImageView
    private lateinit var tvSubText: TextView
    lateinit var verifyTwoElementBtn: LoadingButton
    private lateinit var llNameEdit: LinearLayout
    lateinit var nameInput: GaltaNorEditText
    private lateinit var tvNameError: TextView
    private lateinit var llIdEdit: LinearLayout
    lateinit var idInput: GaltaNorEditText
    private lateinit var tvIdError: TextView
    private lateinit var ivOCR: ImageView
    lateinit var agreementContainer: LinearLayout
    lateinit var agreementWrapper: ProtocolCheckController
    /**
     * Stays null until a protocol result with a non-empty list arrives; createAgreementWrapper
     * reads it at build time and the group-click handler reads it later.
     */
    var agreementCheckInfo: ProtocolListResponse? = null

    override fun showQueryLoading() {
        showStyleLoading()
    }

    override fun hideQueryLoading() {
        hideStyleLoading()
    }

    /**
     * Only a non-null result with at least one protocol is stored and bound; an empty list leaves
     * the earlier agreement view untouched.
     */
    override fun onProtocolListResult(result: ProtocolListResponse?) {
        if (result != null) {
            if (result.protocol_list.size > 0) {
                agreementCheckInfo = result
                agreementWrapper.bindProtocolView(result.getProtocolGroupBeanList(), result.guide_message, result.isNeedCheckBox())
            }
        }

        // A response that is not OK is reported in the background, independently of the binding
        // above, so a failed result that still carries protocols is both shown and reported.
        if (result != null && !result.isResponseOK) {
            val errorTask = ErrorReportTask(
                    "bytepay.member_product.query_protocol_list", result.code, result.msg, "")
            AsyncExecutors.executor.execute(errorTask)
        }
    }

    /**
     * A non-null response is logged twice, as the identity-verify result and as the next-click
     * result, with 1 for OK and 0 otherwise; a null response logs nothing.
     */
    override fun onVerifyResult(response: ApiResponse?) {
        if (response != null) {
            logger?.logIdentityVerifyResult(if (response.isResponseOK()) 1 else 0, response.code, response.msg)
        }
        if (response != null) {
            logger?.logNextClickResult(if (response.isResponseOK()) 1 else 0, response.code, response.msg)
        }
    }

    override fun onVerifyError(code: String?, msg: String?) {
        logger?.logIdentityVerifyResult(DEFAULT_CODE, code, msg)
    }

    val idCardTitle = "居民身份证"

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_activity_3_two_elements_auth
    }

    override fun bindViews() {
        addText = findViewById(R.id.two_element_add_txt)
        bankIconImage = findViewById(R.id.two_element_bank_icon)
        bankNameText = findViewById(R.id.two_element_bank_name)
        priceText = findViewById(R.id.product_price)
        ivSubIcon = findViewById(R.id.iv_safe_icon)
        tvSubText = findViewById(R.id.tv_subtitle)
        tvNameError = findViewById(R.id.name_error_tips)
        tvIdError = findViewById(R.id.id_error_tips)
        verifyTwoElementBtn = findViewById(R.id.verify_two_element_btn)
        val rlRoot = findViewById<RelativeLayout>(R.id.two_element_rl_root)
        nameInput = findViewById(R.id.name_edit_text)
        llNameEdit = findViewById(R.id.ll_name_edit)
        llIdEdit = findViewById(R.id.ll_id_edit)
        idInput = findViewById(R.id.id_edit_text)
        ivOCR = findViewById(R.id.iv_ocr)
        agreementContainer = findViewById(R.id.ll_agreement_container)
        // Built with no click callback, so protocol group clicks fall back to
        // logger.logAgreementClick; agreementCheckInfo is still null here, so the controller
        // starts with an empty list and an empty guide message.
        agreementWrapper = createAgreementWrapper(agreementContainer.findViewById(R.id.cj_pay_agreement_checkbox), agreementContainer.findViewById(R.id.cj_pay_agreement_content), null)
    }

    /**
     * The reply comes back through onProtocolListResult.
     */
    override fun next() {
        presenter?.queryProtocolList()
    }

    /**
     * Shows a text loading dialog, then runs jumpBankAction 750 ms later via the root view; if
     * layoutRootView is null nothing is posted.
     */
    override fun goRenlaTixBankProxy(jumpBankAction: () -> Unit) {
        LoadingDialogManager.showTextLoading(context, resources.getString(R.string.cj_pay_jump_to_cardbin_page))
        layoutRootView?.postDelayed(DelayedRunnable(jumpBankAction), 750L)
    }

    /**
     * Undoes showProgressLoading: re-enables page clicks and stops the button spinner.
     */
    override fun hideProgressLoading() {
        disablePageClickEvent(false)
        verifyTwoElementBtn.hideLoading()
    }

    override fun getModel(): BaseModel? {
        return TwoElementAuthModel()
    }

    @CJPayAutoWired
    lateinit var realNameAuthService: ICJPayRealNameAuthService

    @CJPayAutoWired
    @JvmField
    var ocrService: ICJPayOCRService? = null

    @CJPayAutoWired(value = "subtitle_voucher_msg")
    @JvmField
    var subtitleVoucherMsg: String = ""

    @CJPayAutoWired(value = "selected_card_type")
    @JvmField
    var selectedCardType: String = ""

    override val selectedBankCardType: String get() = selectedCardType

    /**
     * A null order number becomes an empty string.
     */
    override val memberBizOrderNo: String get() = orderData.member_biz_order_no ?: ""

    override fun initData() {
        RenlatixContext.hostInfo ?: HostInfo()
        // Logs the page impression with the voucher map and card type.
        logger?.logPageImp(this.renlaTixData.voucher_info_map, this.renlaTixData.cardType)
    }

    @SuppressLint("CJPostDelayLeakDetector")
    override fun initViews() {
        setRootViewBackgroundDrawable(R.drawable.cj_pay_bind_card_safe_light_bg)
        setTitleText("", resources.getColor(R.color.cj_pay_color_trans))
        // In the one-key-sign layout the header is drawn by bindBankCardView, with a missing
        // product price passed as an empty string.
        if (RenlatixContext.bindCardParams?.isAllJumpOneKeySignOptimize() == true) {
            bindBankCardView(
                RenlatixContext.bindCardParams?.isBindCardThenPay() == true,
                addText,
                Triple(bankIconImage, bankNameText, priceText),
                Triple(
                    renlaTixData.bankIconUrl, renlaTixData.bankName,
                    RenlatixContext.bindCardParams?.getProductPrice() ?: "")
            )
        } else {
            // Otherwise the price is hidden, the bank icon loads asynchronously and the title
            // string depends on whether the flow binds then pays.
            priceText.visibility = View.GONE
            CashierUtils.setBoldText(addText)
            CashierUtils.setBoldText(bankNameText)
            bankIconImage.visibility = View.VISIBLE
            ImageLoader.instance.loadBitmap(renlaTixData.bankIconUrl, ImageBitmapCallback(bankIconImage))
            val title = if (!renlaTixData.isBindCardThenPay()) getString(R.string.cj_pay_which_bank_card, renlaTixData.bankName) else getString(R.string.cj_pay_which_bank_card_pay, renlaTixData.bankName)
            bankNameText.text = title
        }
        // Only the exact value "DEBIT" picks the debit text; any other value, including the empty
        // default, uses the credit text.
        val text = when (selectedCardType) {
            "DEBIT" -> debitVoucherText(this.renlaTixData)
            else -> creditVoucherText(this.renlaTixData)
        }
        // A non-blank voucher text replaces the safety icon and shows in red; otherwise the icon
        // is shown and the copywriting is used only when both its icon and description are
        // non-blank.
        if (text.isNotBlank()) {
            ivSubIcon.visibility = View.GONE
            tvSubText.text = text
            tvSubText.setTextColor(resources.getColor(R.color.cj_pay_color_pay_result_red))
        } else {
            ivSubIcon.visibility = View.VISIBLE
            this.renlaTixData.card_copywriting_info
                    ?.apply {
                        if (this.display_icon.isNotBlank() && this.display_desc.isNotBlank()) {
                            ImageLoader.instance.loadBitmap(this.display_icon, ImageBitmapCallback(ivSubIcon))
                            tvSubText.text = this.display_desc
                        }
                    }
        }

        // A blank or missing button description falls back to the default label.
        val descriptionBB = orderData.sign_card_map?.button_description?.takeIf { it.isNotBlank() }
                ?: resources?.getString(R.string.cj_pay_agree_and_continue)
        descriptionBB?.let { verifyTwoElementBtn.setButtonText(it) }
        updateOcrVisibility()
        resetNameError()
        nameInput.addTextChangedListener(NameInputWatcher(this))
        nameInput.setOnFocusChangeListener(NameFocusListener(this))
        resetIdError()
        // Caps the ID field at 20 characters; the watcher below receives the break positions 6 and
        // 14.
        idInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        val separateLengthList = listOf(6, 14)
        idInput.addTextChangedListener(IdNumberWatcher(this, separateLengthList))
        idInput.onFocusChangeListener = CardIdFocusListener(this)
        idInput.setOnPasteListener(IdNumberTextFilter(this))
        // Sets the initial enabled state before the user types anything.
        updateVerifyButton()

        logger?.logInputShow()
    }

    override fun initActions() {

        verifyTwoElementBtn.setOnClickListener(verifyClickListener)
        ivOCR.setOnClickListener(ocrClickListener)
    }

    /**
     * Debounced verify click: disables the page, starts the button spinner and sends the order
     * number, raw name text, mainland ID type label and raw ID text to the presenter. The
     * interceptors and steps chained below are registered in the order written.
     */
    private val verifyClickListener = object : ClickDebouncer() {
        override fun doClick(v: View) {
            orderData.apply {
                showProgressLoading()
                presenter?.verifyIdentity(this.member_biz_order_no,
                        nameInput.text.toString(), GaltaNorIdType.MAINLAND.label, idInput.text.toString())
            }
        }
    }
            .intercept(VerifyButtonListener(this@TwoElementAuth3Activity))
            .next {
                // Hides the keyboards and clears focus as part of the click chain.
                clearInputs()
            }
            .intercept(object : ClickDebouncer.Interceptor {
                override fun shouldIntercept(v: View?): Boolean {
                    // Blocks the click when there is no network connection; onIntercept then shows
                    // the network error toast instead.
                    return !ToastUtils2.isNetworkConnected(this@TwoElementAuth3Activity)
                }

                override fun onIntercept(v: View?) {
                    ToastUtils2.showToast(this@TwoElementAuth3Activity, this@TwoElementAuth3Activity.resources.getString(R.string.cj_pay_network_error))
                }
            })
            .onFinally { ValidationLogger(verifyTwoElementBtn) }

    /**
     * Debounced OCR click: clears input focus, logs the click when a logger exists, and starts ID
     * OCR if ocrService was injected; with a null service nothing else happens.
     */
    private val ocrClickListener =
            object : ClickDebouncer() {
                override fun doClick(v: View) {
                    clearInputs()
                    logger?.let { BindCardLogUtils.onEvent("wallet_addbcard_first_page_orc_idcard_click", BindCardLogUtils.buildParams().put("ocr_source", "二要素")) }
                    try {
                        // Merchant and app IDs default to empty strings, the type argument is 0,
                        // and the host risk parameters are wrapped under "risk_str" in a JSON
                        // string.
                        ocrService?.startOCRForIdentity(
                            this@TwoElementAuth3Activity,
                            RenlatixContext.hostInfo?.merchantId ?: "",
                            RenlatixContext.hostInfo?.appId ?: "",
                            0,
                            BindCardLogUtils.buildParams()
                                .put("ocr_source", "二要素")
                                ?.toString() ?: "",
                            JSONObject()
                                    .put("risk_str", JSONObject(
                                        (RenlatixContext.hostInfo ?: HostInfo()).getRiskInfoParams() ?: emptyMap<String, String>()))
                                    .toString(), HostInfo.toJson(RenlatixContext.hostInfo),
                            object : ICJPayServiceRetCallBack {
                                override fun onResult(result: String?, bytes: ByteArray?) {
                                    try {
                                        // A null result becomes an empty string, which JSONObject
                                        // rejects with JSONException, so both fields stay
                                        // unchanged.
                                        val response = JSONObject(result ?: "")
                                        // optString returns an empty string for a missing key, so
                                        // only non-blank name and ID values overwrite the fields.
                                        response.optString("id_name")
                                                .takeIf(String::isNotBlank)
                                                ?.apply {
                                                    nameInput.setText(this)
                                                }
                                        response.optString("id_code")
                                                .takeIf(String::isNotBlank)
                                                ?.apply { idInput.setText(this) }
                                        // Clears focus again after filling, since setText may
                                        // leave a field focused.
                                        clearInputs()
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                        )
                    } catch (e: JSONException) {

                    }
                }
            }

    /**
     * Hides the OCR icon while the name field is focused and non-empty; otherwise shows it only
     * when the remote UI config enables ID OCR.
     */
    fun updateOcrVisibility() {
        ivOCR.visibility = if (nameInput.text.toString().length > 0 && nameInput.hasFocus()) View.GONE
        else when {
            SettingsManager2.getInstance().bindCardUiConfig.show_id_ocr -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Runs pendingAction once and clears it; if it throws, the null assignment is skipped, so it
     * runs again on the next resume.
     */
    override fun onResume() {
        super.onResume()
        try {
            pendingAction?.invoke()
            pendingAction = null
        } catch (ex: Exception) {
        }
    }

    /**
     * Hides both keyboards now and clears focus on a later pass of the current thread's looper,
     * after pending input events.
     */
    fun clearInputs() {
        nameInput.hideKeyboard()
        idInput.hideKeyboard()
        Handler().post(ClearFocusRunnable(this))
    }

    /**
     * Shows the tip and reduces the field's bottom margin from 18 to 8, converted by toPixels, so
     * the tip fits; the margin changes only when the layout params are
     * RelativeLayout.LayoutParams.
     */
    fun showNameError(errorMessage: Int) {
        tvNameError.text = resources.getString(errorMessage)
        tvNameError.visibility = View.VISIBLE
        (llNameEdit.layoutParams as? RelativeLayout.LayoutParams)?.run {
            bottomMargin = ToastUtils2.toPixels(this@TwoElementAuth3Activity, 8.0f)
        }
    }

    /**
     * Same layout change as showNameError, with a fixed ID error message.
     */
    fun showIdError() {
        tvIdError.text = resources.getString(R.string.cj_pay_id_card_input_error_tip)
        tvIdError.visibility = View.VISIBLE;
        (llIdEdit.layoutParams as? RelativeLayout.LayoutParams)?.run {
            bottomMargin = ToastUtils2.toPixels(this@TwoElementAuth3Activity, 8.0f)
        }
    }

    /** The ID error tip is showing. */
    fun hasErrorTips(): Boolean = tvIdError.visibility == View.VISIBLE

    /**
     * Restores the 18 margin that the error methods reduce to 8.
     */
    fun resetNameError() {
        tvNameError.text = ""
        tvNameError.visibility = View.GONE;
        (llNameEdit.layoutParams as? RelativeLayout.LayoutParams)?.run {
            bottomMargin = ToastUtils2.toPixels(this@TwoElementAuth3Activity, 18.0f)
        }
    }

    fun resetIdError() {
        tvIdError.text = ""
        tvIdError.visibility = View.GONE;
        (llIdEdit.layoutParams as? RelativeLayout.LayoutParams)?.run {
            bottomMargin = ToastUtils2.toPixels(this@TwoElementAuth3Activity, 18.0f)
        }
    }

    /**
     * Blocks all page clicks while verification runs; hideProgressLoading is the counterpart.
     */
    override fun showProgressLoading() {
        disablePageClickEvent(true)
        verifyTwoElementBtn.showLoading()
    }

    /**
     * Starts as AuthorizeAction and is consumed by the first onResume.
     */
    private var pendingAction: (() -> Unit)? = AuthorizeAction(this)

    /**
     * Both the format check and the checksum check must pass on the same text.
     */
    fun isIdValid(): Boolean {
        return GaltaNorIdUtils.isIdFormatValid(idInput.text.toString()) && GaltaNorIdUtils.isIdChecksumValid(idInput.text.toString())
    }

    /**
     * Enabled only for a valid ID and a non-empty, legal name. Example: valid ID with empty name
     * gives takeIf null, then true, negated to false, so the button is disabled; valid ID with a
     * legal name gives false, negated to true, so it is enabled.
     */
    fun updateVerifyButton() {
        verifyTwoElementBtn.isEnabled = isIdValid() && !(nameInput.text?.takeIf { it.length > 0 }?.toString()?.run {
            GaltaNorIdUtils.isIllegalName(this)
        } ?: true)
    }

    /**
     * Builds the protocol controller from the current agreementCheckInfo, or an empty list and
     * message when null. A group click clears inputs, opens the agreement page for that group,
     * then calls agreementClickListener or, when it is null, logs the click; nothing happens while
     * agreementCheckInfo is null. Check changes are ignored.
     */
    fun createAgreementWrapper(agreementCheckBox: GaltaNorCircleCheckBox?, tvAgreementContent: TextView, agreementClickListener: ((String) -> Unit)?): ProtocolCheckController {
        return ProtocolCheckController(tvAgreementContent, agreementCheckBox, agreementCheckInfo?.getProtocolGroupBeanList()
                ?: ArrayList(), agreementCheckInfo?.guide_message ?: "").apply {
            this.setCheckListener(object : ProtocolCheckController.ProtocolCheckListener {
                override fun onCheckChanged(checked: Boolean) {
                }

                override fun onProtocolGroupClick(bean: AgreementGroupBean) {
                    this@TwoElementAuth3Activity.apply {
                        clearInputs()
                        agreementCheckInfo?.also {
                            GaltaNorServiceManager.getInstance().getIService(ICJPayAgreementService::class.java).startGaltaNorAgreementActivity(this@TwoElementAuth3Activity, it.getProtocolJsonListByGroup(bean.groupName), true, {})
                            agreementClickListener?.invoke(bean.groupDesc) ?: logger?.logAgreementClick(it, bean)
                        }
                    }
                }
            })
        }
    }

    /**
     * Request errors are ignored on this page.
     */
    override fun onRequestError(code: String?, msg: String?) {}
}
